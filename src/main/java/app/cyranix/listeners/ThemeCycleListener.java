/*
 * Cycles the home screen background on each allowed click. A counter held by HomeScreen picks an
 * entry from its background id array, and the layout's background is set to that resource.
 */
package app.cyranix.listeners;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galsarix.callbreakpluslite.HomeScreen;

import app.common.BaseActivity;

public class ThemeCycleListener implements View.OnClickListener {

    public final HomeScreen screen;
    public final ConstraintLayout layout;

    public ThemeCycleListener(HomeScreen screen, ConstraintLayout layout) {
        this.screen = screen;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by BaseActivity.isClickAllowed leave the counter and background unchanged.
        if (!BaseActivity.isClickAllowed()) return;
        int counter = HomeScreen.getCounter(screen);
        int[] backgroundIds = HomeScreen.getBackgroundIds(screen);
        // wrap around to the first background after the last one
        if (counter == backgroundIds.length - 1) {
            HomeScreen.setCounter(screen, 0);
        } else {
            HomeScreen.incrementCounter(screen);
        }
        // The counter is read again after the update, so the background matches the new value.
        layout.setBackgroundResource(backgroundIds[HomeScreen.getCounter(screen)]);
    }
}
