/*
 * Starts the app the way the launcher does: it finds the package's launch intent, builds that
 * activity and checks that it is the splash screen of the custom application class. Time then
 * passes frame by frame. Home must be requested only once 4000 ms are reached, and the splash must
 * finish. The visible texts and image descriptions of home are then compared and printed.
 */
package com.quavalix.winprice.kbc2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quavalix.winprice.kbc2018.constants.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The launch job; run alone, it is the app's start: it prints the screen that shows after the splash. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherShowsSplashThenHomeAfterFourSeconds() throws Exception {
        Screens.phone();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the launch intent rather than being named, so a change of
        // launcher activity shows up here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(Splash.class, splash.getClass());

        // 3900 ms start nothing; the next 100 ms reach 4000, when the splash asks for home and
        // finishes.
        Screens.pass(3900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Screens.pass(100);
        HomeActivity home = Screens.next(splash, HomeActivity.class).get();
        assertTrue(splash.isFinishing());

        List<String> shown = Screens.shown(home);
        assertEquals(List.of("Play", "How to use", "More apps"), shown);
        System.out.println("Showing: " + home.getClass().getSimpleName() + " " + shown);
    }
}
