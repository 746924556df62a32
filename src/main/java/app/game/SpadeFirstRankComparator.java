/*
 * Orders by rank, lowest first; at equal rank a non-spade comes before a spade, since
 * Boolean.compare(false, true) is negative.
 */
package app.game;

import java.util.Comparator;

public final class SpadeFirstRankComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        CardView first = (CardView)o1;
        CardView second = (CardView)o2;
        return first.getCardRank() != second.getCardRank() ? Integer.compare(first.getCardRank(), second.getCardRank()) : Boolean.compare(first.getCardSuit() == CardSuit.SPADE, second.getCardSuit() == CardSuit.SPADE);
    }
}
