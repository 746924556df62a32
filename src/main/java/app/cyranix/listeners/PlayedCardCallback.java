/*
 * Runs once a seat's bid has been handled. It clears that seat's card highlight, then either
 * passes the bid to the next seat or starts play when the turn would return to the first bidder.
 */
package app.cyranix.listeners;

import app.game.Callback;
import app.game.GameState;
import app.game.PlayerInfo;
import app.game.Seat;
import com.galsarix.callbreakpluslite.PlayingActivity;

public class PlayedCardCallback implements Callback {
    public final PlayingHandler owner;
    public final Seat seat;

    public PlayedCardCallback(PlayingHandler owner, Seat seat) {
        this.owner = owner;
        this.seat = seat;
    }

    @Override
    public void onEvent() {
        // The highlight was switched on by PlayingHandler when this seat's bid turn began.
        PlayerInfo seatUser = PlayingActivity.allUserHandler.userDataMap.get(seat);
        seatUser.setCardsHighlighted(false);
        Seat nextSeat = Seat.nextSeat(seat);
        // bidding is complete once the turn comes back to the first bidder
        if (nextSeat == GameState.getInstance().firstBidderSeat) {
            owner.activity.startPlaying();
        } else {
            owner.activity.sendBidNextUser(nextSeat);
        }
    }
}
