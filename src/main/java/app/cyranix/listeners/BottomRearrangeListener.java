/*
 * Animator listener that reports the end of the animation it is attached to by firing a callback.
 * Start, cancel and repeat do nothing.
 */
package app.cyranix.listeners;

import android.animation.Animator;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.Callback;

public class BottomRearrangeListener implements Animator.AnimatorListener {

    public final PlayingActivity activity;
    public final Callback callback;

    public BottomRearrangeListener(PlayingActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Nothing fires when no callback was given or when the activity's gameTimerHandler is
        // null. Android also calls onAnimationEnd after a cancel, so a cancelled animation still
        // reaches this check.
        if (callback != null && null != activity.gameTimerHandler)
            callback.onEvent();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
