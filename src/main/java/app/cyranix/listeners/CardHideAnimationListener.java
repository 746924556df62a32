/*
 * Finishes a card-hide animation: when it ends, the card is taken out of layout, stops taking
 * touches and loses its tint. The callback is then posted on the activity's gameTimerHandler
 * through DelayedCallbackRunnable. flags[0] can be shared among listeners, so only the first one
 * to end with it still false schedules the callback.
 */
package app.cyranix.listeners;

import android.animation.Animator;
import android.view.View;

import app.game.CardView;
import app.game.Callback;
import com.galsarix.callbreakpluslite.PlayingActivity;

public class CardHideAnimationListener implements Animator.AnimatorListener {
    public final PlayingActivity activity;
    public final CardView card;
    public final boolean[] flags;
    public final Callback callback;

    public CardHideAnimationListener(PlayingActivity activity, CardView card, boolean[] flags, Callback callback) {
        this.activity = activity;
        this.card = card;
        this.flags = flags;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE removes the card from layout, not just from sight.
        this.card.setVisibility(View.GONE);
        this.card.setOnTouchListener(null);
        this.card.clearColorFilter();
        // the shared flag makes sure the callback is scheduled only once
        if (!this.flags[0]) {
            this.flags[0] = true;
            if (this.activity.gameTimerHandler != null) {
                // The delay is gameSpeed seconds in milliseconds, e.g. 0.5f gives 500 ms. With no
                // handler nothing is posted, but flags[0] stays true, so later ends skip too.
                this.activity.gameTimerHandler.postDelayed(new DelayedCallbackRunnable(this), (long) (PlayingActivity.gameSpeed * 1000.0f));
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
