/*
 * Returns -1 when the first SeatTotal has the greater total and 1 otherwise, so a sort puts larger
 * totals first.
 */
package app.scoreboard;

import java.util.Comparator;

public final class ScoreTotalComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        ScoreBoardData.SeatTotal first = (ScoreBoardData.SeatTotal)o1;
        ScoreBoardData.SeatTotal second = (ScoreBoardData.SeatTotal)o2;
        return first != null && second != null && first.getTotalPoints() > second.getTotalPoints() ? -1 : 1;
    }
}
