/*
 * Listener for one card's move to the center. When the animation starts, the card is made visible,
 * face up, without a color filter and drawn on top. At the end, the callback fires only if
 * finalIndex has reached totalCards, which lets one listener in a group report completion.
 */
package app.cyranix.listeners;

import android.animation.Animator;
import android.view.View;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.Callback;
import app.game.CardView;

public class CenterCardAnimListener implements Animator.AnimatorListener {

    public final PlayingActivity activity;
    public final CardView card;
    public final int finalIndex;
    public final int totalCards;
    public final Callback callback;

    public CenterCardAnimListener(PlayingActivity activity, CardView card, int finalIndex, int totalCards, Callback callback) {
        this.activity = activity;
        this.card = card;
        this.finalIndex = finalIndex;
        this.totalCards = totalCards;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        card.setVisibility(View.VISIBLE);
        card.clearColorFilter();
        card.showFace();
        // bringToFront keeps the moving card drawn above the cards around it.
        card.bringToFront();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Example: with totalCards 4, listeners built with finalIndex 1 to 3 do nothing at the
        // end. One built with 4 fires the callback, but only while gameTimerHandler is set.
        if (finalIndex >= totalCards) {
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
