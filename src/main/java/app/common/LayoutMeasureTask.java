/*
 * Copies a laid-out FrameLayout's size into AppStyle's screen dimensions and then has Dimens
 * rescale to it.
 */
package app.common;

import android.app.Activity;
import android.widget.FrameLayout;

import app.core.AppStyle;
import app.game.Dimens;

public final class LayoutMeasureTask implements Runnable {

    public final Activity activity;
    public final FrameLayout layout;

    public LayoutMeasureTask(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        // Both sizes are 0 before the layout pass, so run this only after measurement.
        AppStyle.screenWidth = layout.getWidth();
        AppStyle.screenHeight = layout.getHeight();
        Dimens.fitScreen();
    }
}
