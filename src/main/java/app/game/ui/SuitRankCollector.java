/*
 * Picks out the ranks of one suit from a card list, as strings in list order, for
 * RemainingCardsRenderer.renderSuit.
 */
package app.game.ui;

import app.game.CardSuit;
import app.game.CardView;

import java.util.ArrayList;

public class SuitRankCollector {
    public CardSuit suit;
    public ArrayList<String> ranks;

    public ArrayList<String> collectRanks(ArrayList<CardView> cards) {
        // The same list is cleared and returned on each call, so a result kept from an earlier
        // call changes when the next call runs.
        ranks.clear();
        for (CardView card : cards) {
            if (card.getCardSuit() == suit) {
                ranks.add("" + card.getCardRank());
            }
        }
        return ranks;
    }

    public SuitRankCollector(CardSuit suit) {
        this.suit = suit;
        ranks = new ArrayList<>();
    }
}
