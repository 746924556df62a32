/*
 * Common setup for the app's activities: each screen is made fullscreen, kept awake and locked to
 * landscape. On KitKat and later it also gets a fixed set of system UI flags, which a listener and
 * the focus handler reapply. A static click throttle is shared across all activities, and the back
 * key is swallowed.
 */
package app.common;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import android.app.Activity;

import com.galsarix.callbreakpluslite.R;

/**
 * Base activity class
 */
public abstract class BaseActivity extends Activity {

    public static final String TAG = "k";
    /**
     * Static, so one throttle window covers clicks on every screen.
     */
    public static long lastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Theme_TransparentOreo, true);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        int uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions = 5894;
        } else {
            uiOptions = 1798;
        }

        // The flags are applied only on KitKat and later; the listener restores them whenever the
        // system clears the fullscreen bit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            uiOptions);
            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(
                    new SystemUiVisibilityListener(this, decorView, uiOptions));

        }

    }

    // prevent multiple clicks
    public static boolean isClickAllowed() {
        final int clickDelayTime = 1250;// 1.25 seconds

        // Example: last allowed click at 10000 ms. A tap at 11000 gives 1000 < 1250, so it is
        // rejected without moving the window. A tap at 11300 gives 1300, so it is accepted.
        if (System.currentTimeMillis() - lastClickTime < clickDelayTime) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    // back navigation is disabled
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {

            // Same value that onCreate uses on these versions, reapplied each time the window
            // regains focus.
            int uiOptions = 5894;

            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            uiOptions);
        }
    }
}
