/*
 * Drives a card's throw animation. At the start it plays the throw sound and shows the card face
 * up, untinted and above its siblings. At the end it reports the card's hand index to the Marker,
 * such as a CardPlayListener, which moves the card to the center.
 */
package app.cyranix.listeners;

import android.animation.Animator;

import app.common.SoundPlayer;
import app.game.CardView;
import app.game.Marker;
import com.galsarix.callbreakpluslite.PlayingActivity;

public class CardMoveAnimationListener implements Animator.AnimatorListener {
    public final PlayingActivity activity;
    public final CardView card;
    public final Marker callback;
    public final int index;

    public CardMoveAnimationListener(PlayingActivity activity, CardView card, Marker callback, int index) {
        this.activity = activity;
        this.card = card;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SoundPlayer.getInstance(this.activity).playSound(SoundPlayer.throwSoundId);
        this.card.clearColorFilter();
        this.card.showFace();
        // Drawing the card on top keeps it above the other cards while it travels.
        this.card.bringToFront();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With a null Marker the animation still runs, but no game step follows it.
        if (this.callback != null) {
            this.callback.onCardPicked(this.index);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
