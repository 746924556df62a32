package app.core;

import android.graphics.Typeface;

/**
 * Shared look of the screens: the app font, set by App, and the screen size that
 * LayoutMeasureTask measures on the splash screen.
 */
public final class AppStyle {

    /**
     * Screen height that the design sizes are given for.
     */
    public static final float DESIGN_HEIGHT = 480f;

    public static Typeface typeface;
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Scales a design size (text size, margin or view size) to the measured screen.
     */
    public static int scaledSize(int size) {
        // Example: size 20 on a screen 960 high gives 20 * 960 / 480 = 40. Before the screen is
        // measured, screenHeight is 0, so every size is 0.
        return (int) (size * screenHeight / DESIGN_HEIGHT);
    }
}
