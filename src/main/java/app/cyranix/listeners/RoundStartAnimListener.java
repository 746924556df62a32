/*
 * When its animation ends, starts the flip of the bottom seat's cards, which it takes from
 * allUserHandler's userDataMap. The flip gets 1000 as its duration and receives the callback, so
 * the completion report is left to the flip animation. Start, cancel and repeat do nothing.
 */
package app.cyranix.listeners;

import android.animation.Animator;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.Callback;
import app.game.Seat;

public class RoundStartAnimListener implements Animator.AnimatorListener {

    public final PlayingActivity activity;
    public final Callback callback;

    public RoundStartAnimListener(PlayingActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animateFlipCards(PlayingActivity.allUserHandler.userDataMap.get(Seat.BOTTOM).cards, 1000, callback);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
