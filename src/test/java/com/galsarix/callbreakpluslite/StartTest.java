/*
 * Launches the app from the package's launch intent and checks that the launcher activity is the
 * splash screen. Letting the main looper run, it checks that the splash records the screen size
 * into AppStyle and then starts HomeScreen and finishes. The home screen must offer START GAME and
 * hide the restart button. Prefs and the typeface must already be set when the application exists,
 * before any screen opens.
 */
package com.galsarix.callbreakpluslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.common.App;
import app.common.Prefs;
import app.core.AppStyle;

/**
 * Starts the app as Android would, from the manifest's launcher activity, and follows it to the
 * home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenHomeScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(Prefs.prefs);
        assertNotNull(AppStyle.typeface);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the manifest's launch intent, not named directly, so
        // this follows what Android itself would start.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(splash instanceof SplashScreenGame);
        assertNotNull(splash.findViewById(R.id.MainLayout));

        // 100 ms lets the first layout run; the recorded size then equals MainLayout's measured
        // size and is wider than tall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View main = splash.findViewById(R.id.MainLayout);
        assertEquals(main.getWidth(), AppStyle.screenWidth);
        assertEquals(main.getHeight(), AppStyle.screenHeight);
        assertTrue(AppStyle.screenWidth > AppStyle.screenHeight);

        // A further 2400 ms, 2500 ms in all, after which the splash has started HomeScreen and is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, next).setup().get();
        Button start = home.findViewById(R.id.btnStartGame);
        assertEquals("START GAME", start.getText().toString());
        assertEquals(View.VISIBLE, start.getVisibility());
        // On a first launch only START GAME is offered; the restart button stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.btnRestartGame).getVisibility());
        System.out.println("Reached HomeScreen (screen " + AppStyle.screenWidth + "x" + AppStyle.screenHeight + ")");
    }
}
