/*
 * Handles presses on the player's cards in two steps. A first press lifts the card 75 pixels above
 * activity.cardStartY, makes it activity.selectedCard and lowers any other card that was lifted. A
 * second press on the lifted card has two outcomes. If GameState.bottomUserTurn is not set, the
 * card drops back and a "Not Your Turn!!!" message appears. If it is set, the card is disabled and
 * played for the bottom seat through activity.playCard with the pending turn callback.
 */
package app.cyranix.listeners;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.game.CardView;
import app.game.GameState;
import app.game.Seat;

public class CardTouchListener implements View.OnTouchListener {

    public final PlayingActivity activity;

    public CardTouchListener(PlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CardView ownCard = (CardView) v;
        // Returning false leaves touches on disabled cards unhandled.
        if (!ownCard.isClickable())
            return false;

        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                // A press on the card that is already lifted is the confirm step.
                if (ownCard.isTouchSelected()) {
                    if (!GameState.getInstance().bottomUserTurn) {
                        ownCard.setTouchSelected(false);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(ownCard,
                                View.Y, activity.cardStartY);
                        animator.setDuration(150);
                        animator.start();

                        // The message needs the bottom seat's user data. Without it, the card is
                        // only lowered.
                        if (PlayingActivity.allUserHandler.userDataMap != null && PlayingActivity.allUserHandler.userDataMap.get(Seat.BOTTOM) != null) {
                            PlayingActivity.allUserHandler.userDataMap.get(Seat.BOTTOM).showMessage("Not Your Turn!!!", null);
                        }
                    } else {

                        ownCard.setTouchSelected(false);
                        // The flag is cleared before playing. Any later confirm then takes the
                        // not-your-turn branch until the flag is set again.
                        GameState.getInstance().bottomUserTurn = false;

                        activity.selectedCard.setOnTouchListener(null);
                        activity.selectedCard.setClickable(false);
                        activity.selectedCard = null;
                        ownCard.setOnTouchListener(null);
                        ownCard.setClickable(false);
                        // Without a pending turn callback, the card is disabled but not played.
                        if (activity.pendingTurnCallback != null)
                            activity.playCard(Seat.BOTTOM, ownCard.getCardString(), activity.pendingTurnCallback);
                    }

                } else {
                    if (null != activity.selectedCard && activity.selectedCard != ownCard) {
                        activity.selectedCard.setTouchSelected(false);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(activity.selectedCard,
                                View.Y, activity.cardStartY);
                        animator.setDuration(150);
                        animator.start();
                    }
                    activity.selectedCard = ownCard;
                    ownCard.setTouchSelected(true);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ownCard,
                            View.Y, activity.cardStartY - 75);
                    animator.setDuration(150);
                    animator.start();
                }
                break;

            // Releases are consumed with no action. Other actions, such as moves, return false.
            case MotionEvent.ACTION_UP:
                break;

            default:
                return false;
        }
        return true;
    }

}
