package app.cyranix.listeners;

import app.game.Callback;
import app.game.PlayerInfo;
import com.galsarix.callbreakpluslite.PlayingActivity;

/**
 * Runs after the center cards are collected by the trick winner's seat.
 */
public class TurnAdvanceCallback implements Callback {
    public final TrickStartRunnable owner;

    public TurnAdvanceCallback(TrickStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent() {
        PlayerInfo nextUser = PlayingActivity.allUserHandler.playersBySeat.get(owner.seat);
        // The seat held by the owner gets one more hand won.
        nextUser.handCount++;
        nextUser.updateHandCount();
        // Clearing the center is needed before the next trick, since a trick is full at four
        // cards.
        PlayingActivity.getCenter4Cards(owner.activity).clear();
        // An empty hand ends the round and records the score; otherwise the winner leads next.
        if (PlayingActivity.hasEmptyHandOf(owner.activity)) {
            PlayingActivity.recordScoreBoardOf(owner.activity);
        } else {
            PlayingActivity.sendTurnNextUserOf(owner.activity, owner.seat);
        }
    }
}
