/*
 * Leaves the splash screen for HomeScreen. It starts the home activity and finishes the splash, so
 * back does not return to it. Home slides in from the right while the splash slides out to the
 * left.
 */
package app.cyranix.listeners;

import android.content.Intent;

import com.galsarix.callbreakpluslite.HomeScreen;
import com.galsarix.callbreakpluslite.R;
import com.galsarix.callbreakpluslite.SplashScreenGame;

public class SplashToHomeRunnable implements Runnable {
    public final SplashScreenGame activity;

    public SplashToHomeRunnable(SplashScreenGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity, HomeScreen.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.anim_translate_normal_from_right_to_center, R.anim.anim_translate_normal_from_center_to_left);
    }
}
