/*
 * Handles a card chosen for a seat. The card is taken out of the seat's hand at the given
 * position, shown face up and made untouchable, then stored both as the seat's center card and in
 * the played list. Once the hand is laid out again, RemainingCardsCallback refreshes the
 * remaining-cards view and passes the turn on.
 */
package app.cyranix.listeners;

import app.game.CardView;
import app.game.Marker;
import app.game.PlayerInfo;
import app.game.Seat;
import com.galsarix.callbreakpluslite.PlayingActivity;

public class CardPlayListener implements Marker {
    public final PlayingHandler owner;
    public final Seat seat;

    public CardPlayListener(PlayingHandler owner, Seat seat) {
        this.owner = owner;
        this.seat = seat;
    }

    @Override
    public void onCardPicked(int position) {
        PlayerInfo seatUser = PlayingActivity.allUserHandler.userDataMap.get(seat);
        seatUser.setCardsHighlighted(false);
        // position must be a valid index into the seat's cards, or remove throws.
        CardView pickedCard = seatUser.cards.remove(position);
        pickedCard.setTouchSelected(false);
        pickedCard.showFace();
        pickedCard.setOnTouchListener(null);
        owner.activity.center4Cards.put(seat, pickedCard);
        owner.activity.playedCards.add(pickedCard);
        RemainingCardsCallback remainingCardsCallback = new RemainingCardsCallback(this);
        // The bottom seat's hand has its own layout method; every other seat goes through the
        // robot layout.
        if (seat == Seat.BOTTOM) {
            owner.activity.rearrangeBottomUserCards(remainingCardsCallback);
        } else {
            owner.activity.rearrangeRobotCards(this.seat, false, remainingCardsCallback);
        }
    }
}
