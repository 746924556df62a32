/*
 * Runs after the center cards are collected. The seat from TrickStartRunnable gets one more hand
 * counted and shown, and the center map is emptied. Then the score board is recorded if hands are
 * empty; otherwise that seat takes the next turn.
 */
package app.cyranix.listeners;

import app.game.Callback;
import app.game.PlayerInfo;
import com.galsarix.callbreakpluslite.PlayingActivity;

public class TurnAdvanceCallback implements Callback {
    public final TrickStartRunnable owner;

    public TurnAdvanceCallback(TrickStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent() {
        PlayerInfo nextUser = PlayingActivity.allUserHandler.userDataMap.get(owner.seat);
        nextUser.handCount++;
        nextUser.updateHandCount();
        // Clearing before sendTurnNextUser keeps RemainingCardsCallback's four-card check counting
        // only the new trick.
        owner.activity.center4Cards.clear();
        if (owner.activity.hasEmptyHand()) {
            owner.activity.recordScoreBoard();
        } else {
            owner.activity.sendTurnNextUser(owner.seat);
        }
    }
}
