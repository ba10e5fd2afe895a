/*
 * Stand-in for the Google Mobile Ads SDK: there is no ad network here, so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place in a layout; it stays as the layout left it, since no ad arrives. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing and never calls the listener, unlike the SDK, which requests a banner.
     */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
