package app.game;

import java.util.Comparator;

/**
 * Orders cards by rank, lowest first; equal ranks compare as 0.
 */
public final class RankAscComparatorE implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        CardView first = (CardView)o1;
        CardView second = (CardView)o2;
        return first.getCardRank() > second.getCardRank() ? 1 : (first.getCardRank() < second.getCardRank() ? -1 : 0);
    }
}
