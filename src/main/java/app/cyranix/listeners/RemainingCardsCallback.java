/*
 * Runs after a hand has been laid out again following a played card. It redraws the
 * remaining-cards panel from the activity's sorted card list, then either settles the trick or
 * gives the turn to the next seat.
 */
package app.cyranix.listeners;

import app.game.Callback;
import app.game.Seat;
import app.game.ui.RemainingCardsRenderer;
import com.galsarix.callbreakpluslite.PlayingActivity;
import com.galsarix.callbreakpluslite.R;

public class RemainingCardsCallback implements Callback {
    public final CardPlayListener owner;

    public RemainingCardsCallback(CardPlayListener owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent() {
        RemainingCardsRenderer.renderRemainingCards(owner.owner.activity.findViewById(R.id.layoutRemainingCards), owner.owner.activity.getAllCardsSorted());
        // a full trick has four cards in the center
        if (owner.owner.activity.center4Cards.size() == 4) {
            owner.owner.activity.handleHandWinner();
        } else {
            // Fewer than four center cards means some seats have yet to play, so the seat after
            // the one that just played gets the turn.
            owner.owner.activity.sendTurnNextUser(Seat.nextSeat(owner.seat));
        }
    }
}
