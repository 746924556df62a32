/*
 * Fakes a card flip. The card shows its back when the animation starts and, through
 * PostDelayRunnable, its face after half the duration. At the end, spade cards get the
 * colorCardHint multiply filter and all other cards lose any filter. Only the listener built with
 * index 0 then fires the callback.
 */
package app.cyranix.listeners;

import android.animation.Animator;
import android.graphics.PorterDuff;
import android.os.Handler;

import com.galsarix.callbreakpluslite.PlayingActivity;
import com.galsarix.callbreakpluslite.R;

import app.game.Callback;
import app.game.CardSuit;
import app.game.CardView;

public class FlipAnimListener implements Animator.AnimatorListener {

    public final PlayingActivity activity;
    public final CardView card;
    public final int duration;
    public final int index;
    public final Callback callback;

    public FlipAnimListener(PlayingActivity activity, CardView card, int duration, int index, Callback callback) {
        this.activity = activity;
        this.card = card;
        this.duration = duration;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        card.showBack();
        //Keep card in back face for half turn and then set to face in order to represent a flip
        new Handler().postDelayed(new PostDelayRunnable(this), duration / 2);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (card.getCardSuit() == CardSuit.SPADE) {
            card.setColorFilter(activity.getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
        } else {
            card.clearColorFilter();
        }
        // Index 0 is the one listener that reports completion, and only while gameTimerHandler is
        // set.
        if (index == 0) {
            if (callback != null && null != activity.gameTimerHandler)
                callback.onEvent();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
