/*
 * Checks the home screen's buttons, its rate dialog and the connection receiver under Robolectric.
 * Started activities are read from the shadow's queue of started intents, and only Screens.next
 * actually builds the next screen. The rate dialog is tried with the default package manager,
 * where the market link is started. It is tried again with activity checking on and only a browser
 * registered for the web store page, where that page is started instead.
 */
package com.quavalix.winprice.kbc2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static final String STORE_PAGE = "play.google.com/store/apps/details?id=com.quavalix.winprice.kbc2018";

    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        Screens.phone();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void playOpensMainScreen() {
        home.findViewById(R.id.kbc).performClick();
        Screens.next(home, MainActivity.class);
    }

    @Test
    public void howToUseOpensTheRules() {
        home.findViewById(R.id.howtouse).performClick();
        HowtouseActivity rules = Screens.next(home, HowtouseActivity.class).get();
        assertTrue(Screens.shown(rules).get(0).startsWith("How to play\n\n1. Tap Play"));
    }

    @Test
    public void moreAppsOpensDeveloperPage() {
        home.findViewById(R.id.moreapp).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the start of the developer page link is fixed; the id after it is not checked.
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void anyKeyOpensRateDialogWhoseRateOpensStoreAndCancelGoesHome() {
        // Any key, here volume up, is consumed by the home screen and opens the rate dialog.
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        Dialog rate = Screens.shownDialog();
        rate.findViewById(R.id.btn_rate_us).performClick();
        assertEquals("market://details?id=com.quavalix.winprice.kbc2018",
                shadowOf(home).getNextStartedActivity().getDataString());

        // Cancel sends the player to the launcher: an intent with the HOME category.
        rate.findViewById(R.id.btn_cancle).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void rateWithoutStoreAppOpensStoreWebPage() {
        // With checkActivities on, starting an intent that nothing resolves throws, so the market
        // link fails and the screen must fall back to the web page registered below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Page";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + STORE_PAGE)), browser);

        // Back, passed straight to onKeyDown, opens the same rate dialog.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.shownDialog().findViewById(R.id.btn_rate_us).performClick();
        assertEquals("https://" + STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void lostConnectionIsToldToThePlayer() {
        ConnectivityManager connectivity = home.getSystemService(ConnectivityManager.class);
        // A network is active by default, so this broadcast must show no toast; 100 ms lets it be
        // delivered on the main looper.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.pass(100);
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no active network the receiver's toast must appear after the next broadcast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.pass(100);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }
}
