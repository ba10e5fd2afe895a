/*
 * Acts as the start screen. It registers a receiver for connectivity broadcasts, requests a banner
 * and an interstitial ad, and routes three image buttons through one click handler. Play shows the
 * interstitial if it has finished loading and opens MainActivity when the ad closes; otherwise it
 * opens MainActivity at once. The other buttons open HowtouseActivity or a store page. Any key
 * press opens a rating dialog that opens this app's store listing or sends the user to the home
 * screen.
 */
package com.quavalix.winprice.kbc2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.ConnectivityReceiver;
import unnamed.AdsManager;
import unnamed.AdsConfig;

public class HomeActivity extends Activity implements View.OnClickListener {

    ImageView kbcButton, howToUseButton, moreAppsButton;
    boolean showAdBeforeNavigation;
    private int requestCode = 1;
    InterstitialAd interstitialAd;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, since
     * unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private ConnectivityReceiver connectivityReceiver;


    /**
     * Puts a new ad object in the field on each call. onAdClosed calls this again, so a later play
     * tap finds a fresh ad loading rather than the one already shown.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    int counter = 0;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        AdsManager.initialize(this, new AdsConfig());
        com.facebook.ads.b.a("");

        connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(connectivityReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        loadBannerAd();
        // Requested during onCreate so the ad has time to load before the user taps play. If it is
        // not ready by then, showAdThenStartMain skips it.
        loadInterstitialAd();
        kbcButton=findViewById(R.id.kbc);
        howToUseButton=findViewById(R.id.howtouse);
        moreAppsButton=findViewById(R.id.moreapp);

        kbcButton.setOnClickListener(this);
        howToUseButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        if(v == kbcButton)
        {
            // The flag is not read on the way to MainActivity. A loaded ad shows first.
            showAdBeforeNavigation = true;
            onPlayClicked();
        }
        if(v==howToUseButton)
        {
            showAdBeforeNavigation=false;
            startActivity(new Intent(getApplicationContext(),HowtouseActivity.class));
        }
        if(v==moreAppsButton)
        {
            showAdBeforeNavigation=false;
            Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=example_developer"));
            startActivityForResult(i,requestCode);
        }
    }

    private void onPlayClicked() {
        showAdThenStartMain();
    }

    private void showAdThenStartMain()
    {
        // isLoaded is false while the request is still pending or after it failed. In both cases
        // MainActivity starts right away, so navigation never waits on an ad.
        if(interstitialAd.isLoaded()) {
            // The listener is attached just before showing, so MainActivity opens only after the
            // user closes the ad. The replacement ad is requested before MainActivity starts.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                    startActivity(new Intent(getApplicationContext(),MainActivity.class));
                }
            });
            interstitialAd.show();

        }
        else{
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
        }
    }


    /**
     * Every key, back included, opens the rating dialog. Returning true marks the event handled,
     * so the default back handling does not finish this activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        showRateDialog();
        return true;

    }



    public void showRateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View mView = inflater.inflate(R.layout.rate_dialog, null);


        builder.setView(mView);


        Button yes = mView.findViewById(R.id.btn_rate_us);
        Button no = mView.findViewById(R.id.btn_cancle);
        TextView textView = mView.findViewById(R.id.uppertext);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/avenirltstd_medium.otf");

        yes.setTypeface(typeface);
        no.setTypeface(typeface);
        textView.setTypeface(typeface);

        final AlertDialog dialog = builder.create();


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market: scheme needs an installed store app. Without one, startActivity
                // throws ActivityNotFoundException and the same listing opens through the https
                // URL instead.
                try {
                    Intent intent = buildStoreIntent("market://details");

                    startActivity(intent);
                } catch (ActivityNotFoundException e) {


                    Intent intent = buildStoreIntent("https://play.google.com/store/apps/details");

                    startActivity(intent);
                }

            }


        });

        // No does not dismiss the dialog. It starts the launcher's home screen, and this activity
        // is not finished.
        no.setOnClickListener(new GoHomeListener());

        dialog.show();

    }

    private Intent buildStoreIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, getPackageName())));
        // Both branches add MULTIPLE_TASK and NO_HISTORY, so the store opens in its own task and
        // is not kept in history. From API 21 NEW_DOCUMENT is used; below that,
        // CLEAR_WHEN_TASK_RESET is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NO_HISTORY);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        return intent;
    }


    class GoHomeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
        }
    }

    /**
     * Visibility follows the load result: VISIBLE when an ad arrives, and GONE on failure so the
     * empty banner takes no layout space.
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
