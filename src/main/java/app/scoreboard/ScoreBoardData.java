/*
 * Keeps every round's RoundData and turns them into standings. computeTotals adds each seat's
 * points across all rounds into one UserPointsItem per seat; getWinnerSeats feeds those totals
 * into a SeatPointsList, sorts it with the shared ScoreTotalComparator and returns only the seats.
 * Gson writes the round list under mScoreDataList and leaves the static fields out.
 */
package app.scoreboard;

import com.google.gson.annotations.SerializedName;

import app.util.StringUtils;

import app.game.Seat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ScoreBoardData implements Serializable {

    public static final transient String TAG;
    public static transient Comparator<SeatTotal> comparator;
    @SerializedName("mScoreDataList")
    public ArrayList<RoundData> scoreDataList;

    static {
        TAG = "c";
        // One comparator instance, shared by every getWinnerSeats call.
        comparator = new ScoreTotalComparator();
    }

    public ScoreBoardData() {
        this.scoreDataList = new ArrayList<>();
    }

    public Map<Seat, UserPointsItem> computeTotals() {
        Map<Seat, UserPointsItem> result = new HashMap<>();
        Seat[] seats = Seat.values();
        int seatCount = seats.length;

        for (int seatIndex = 0; seatIndex < seatCount; seatIndex++) {
            Seat seat = seats[seatIndex];
            // With no rounds every total is 0.0. Example: BOTTOM with 3.0 in round 1 and -2.0 in
            // round 2 totals 1.0.
            float sum = 0.0F;
            for (int roundIndex = 0; roundIndex < this.scoreDataList.size(); roundIndex++) {
                sum += this.scoreDataList.get(roundIndex).points[seat.ordinal()];
            }
            result.put(seat, new UserPointsItem(seat, sum));
        }
        return result;
    }

    // Seats ordered by total points, highest first.
    public ArrayList<Seat> getWinnerSeats() {
        ArrayList<Seat> winnerMap = new ArrayList<>();
        Map winMapBySeat = computeTotals();
        // Lists the four totals in the order BOTTOM, RIGHT, TOP, LEFT before sorting.
        ArrayList pointList = new SeatPointsList(this, winMapBySeat);
        // Sorts in place, putting a seat with more points ahead of one with fewer.
        Collections.sort(pointList, comparator);
        Iterator iterator = pointList.iterator();

        while (iterator.hasNext()) {
            SeatTotal seatTotal = (SeatTotal) iterator.next();
            winnerMap.add(seatTotal.seat);
        }
        return winnerMap;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("ScoreBoardDataContainer{");
        builder.append(", mScoreDataList=").append(this.scoreDataList.toString()).append('}');
        return builder.toString();
    }

    /**
     * One seat paired with its total; the element type that the comparator sorts.
     */
    public static class SeatTotal implements Serializable {
        @SerializedName("UserSeat")
        public Seat seat;
        @SerializedName("UserTotalPoints")
        public float totalPoints;

        public SeatTotal(Seat seat, float totalPoints) {
            this.seat = seat;
            this.totalPoints = totalPoints;
        }

        public float getTotalPoints() {
            return this.totalPoints;
        }

        @Override
        public String toString() {
            StringBuilder builder = StringUtils.newBuilder("{seat=").append(this.seat).append(", ");
            builder.append("totalPoints=").append(this.totalPoints).append('}');
            return builder.toString();
        }
    }
}
