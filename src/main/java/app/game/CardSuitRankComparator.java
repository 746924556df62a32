/*
 * Orders cards by suit value, then rank, both lowest first; two equal cards give -1 and a null on
 * either side gives 1.
 */
package app.game;

import java.util.Comparator;

public final class CardSuitRankComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        CardView first = (CardView) o1;
        CardView second = (CardView) o2;
        return first != null && second != null
                && first.getCardSuit().getValue() <= second.getCardSuit().getValue()
                && (first.getCardSuit().getValue() < second.getCardSuit().getValue()
                        || first.getCardRank() <= second.getCardRank()) ? -1 : 1;
    }
}
