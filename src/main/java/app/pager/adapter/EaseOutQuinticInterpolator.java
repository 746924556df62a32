/*
 * Maps animation progress t to (t − 1)^5 + 1, fast at first and easing to 1.
 */
package app.pager.adapter;

import android.view.animation.Interpolator;

public final class EaseOutQuinticInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
