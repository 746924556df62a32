package app.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import app.core.AppStyle;
import app.game.Dimens;

/**
 * Meant to be posted to the layout after it has been measured. Before that, getWidth and getHeight
 * return 0 and AppStyle would store zeros.
 */
public final class LayoutMeasureTask implements Runnable {

    public final Activity activity;
    public final FrameLayout layout;

    public LayoutMeasureTask(Activity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void run() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The screen size is taken from the layout's own size, not from display metrics, so it
        // leaves out system bars and cutouts the layout does not cover.
        AppStyle.screenWidth = layout.getWidth();
        AppStyle.screenHeight = layout.getHeight();
        Dimens.fitScreen();

        float ratio = displaymetrics.density;

        String widthInfo = "initData: screenWidth=>" + AppStyle.screenWidth;
        String heightInfo = "initData: screenHeight=>" + AppStyle.screenHeight;
        String metricsInfo = "initData: displaymetrics=>" + displaymetrics.toString();
    }
}
