/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
package com.facebook.ads;

/** Named as the app calls it; the SDK's set-up call. */
public class b {
    public static void a(String value) {
    }
}
