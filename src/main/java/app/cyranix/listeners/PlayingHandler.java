/*
 * Message handler for the playing screen that starts each seat's turn. The message's obj carries
 * the Seat, that seat's cards get highlighted, and the activity is asked either for the bid, with
 * PlayedCardCallback, or for a card, with CardPlayListener; these callbacks carry the round
 * forward.
 */
package app.cyranix.listeners;

import android.app.Activity;
import android.os.Message;

import handler.GameHandler;
import app.game.Seat;
import com.galsarix.callbreakpluslite.PlayingActivity;

public class PlayingHandler extends GameHandler {
    public final PlayingActivity activity;

    public PlayingHandler(PlayingActivity activity, Activity target, String name) {
        super(target, name);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // GameHandler's own handling runs first for every message; codes other than 0 and 1 do
        // nothing more here.
        super.handleMessage(msg);
        // 1: a seat has to bid, 0: a seat has to play a card
        if (msg.what == 1) {
            // For these codes obj must be a Seat, or the cast throws ClassCastException.
            Seat seat = (Seat) msg.obj;
            PlayingActivity.allUserHandler.userDataMap.get(seat).setCardsHighlighted(true);
            this.activity.handleBidForUser(seat, new PlayedCardCallback(this, seat));
        } else if (msg.what == 0) {
            // Any stored pending turn callback is dropped before a new card turn begins.
            this.activity.pendingTurnCallback = null;
            Seat seat = (Seat) msg.obj;
            PlayingActivity.allUserHandler.userDataMap.get(seat).setCardsHighlighted(true);
            this.activity.chooseRobotCard(seat, new CardPlayListener(this, seat));
        }
    }
}
