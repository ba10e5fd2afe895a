/*
 * Stand-in for the ad mediation library: there is no ad network here.
 */
package unnamed;

import android.content.Context;

public class AdsManager {
    public static void init(Context context, AdsConfig config) {
    }

    public static void initialize(Context context, AdsConfig config) {
    }
}
