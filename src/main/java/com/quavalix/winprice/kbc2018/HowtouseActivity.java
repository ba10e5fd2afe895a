/*
 * Shows the how-to-use layout, initialises the Mobile Ads SDK with the app id string resource,
 * then requests one banner.
 */
package com.quavalix.winprice.kbc2018;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class HowtouseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtouse);
        MobileAds.initialize(this,
                getString(R.string.app_id));
        loadBannerAd();
    }
    /**
     * Visibility follows the load result. The banner is made visible when an ad arrives and set
     * GONE on failure, so it leaves no empty space.
     */
    private void loadBannerAd() {
        final AdView adView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
               adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int i) {
               adView.setVisibility(View.GONE);
            }
        });

    }

}
