/*
 * Shows the splash layout and sets up the ad libraries. After 4 seconds it opens HomeActivity and
 * finishes, unless the activity is destroyed first.
 */
package com.quavalix.winprice.kbc2018;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.AdSettings;

import unnamed.AdsManager;
import unnamed.AdsConfig;

public class Splash extends Activity {

    /**
     * Kept as a field so onDestroy can cancel the pending openHome.
     */
    Handler delay = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the 4 seconds cancels the pending openHome.
        delay.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        AdsManager.init(Splash.this, new AdsConfig());

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        delay.postDelayed(new Runnable() {
            @Override
            public void run() {
                openHome();
            }
        }, 4000);
    }

    public void openHome() {
        Intent i = new Intent(Splash.this, HomeActivity.class);
        startActivity(i);
        // Finishing here removes the splash, so going back from HomeActivity does not return to
        // it.
        finish();
    }

}
