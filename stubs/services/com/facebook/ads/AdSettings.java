/*
 * Stand-in for the Facebook Audience Network SDK: there is no ad network here.
 */
package com.facebook.ads;

public class AdSettings {
    /**
     * Ignores the hash, unlike the SDK, which registers that device for test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }
}
