package app.game;

import java.util.Comparator;

/**
 * Same ordering as SpadeFirstRankComparator, with a spade placed after a non-spade of equal or
 * lower rank.
 */
public final class SpadeFirstRankComparatorB implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        CardView first = (CardView)o1;
        CardView second = (CardView)o2;
        return first.getCardRank() != second.getCardRank() ? Integer.compare(first.getCardRank(), second.getCardRank()) : Boolean.compare(first.getCardSuit() == CardSuit.SPADE, second.getCardSuit() == CardSuit.SPADE);
    }
}
