package com.quavalix.winprice.kbc2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalix.winprice.kbc2018.constants.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The launch job; run alone, it is the app's start: it prints the screen that shows after the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenHomeAfterFourSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(Splash.class, splash.getClass());

        Screens.pass(3900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Screens.pass(100);
        HomeActivity home = Screens.next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());

        List<String> shown = new ArrayList<>();
        collectShown(home.getWindow().getDecorView(), shown);
        assertEquals(List.of("Play", "How to use", "More apps"), shown);
        System.out.println("Showing: " + home.getClass().getSimpleName() + " " + shown);
    }

    /** What a visible view tree shows: the text of text views, the description of images. */
    private static void collectShown(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            shown.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShown(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
