/*
 * A list of four SeatTotal entries built from a map of UserPointsItem keyed by Seat and added in
 * the order BOTTOM, RIGHT, TOP, LEFT. Each seat must be in the map, or reading points from the
 * missing entry throws NullPointerException.
 */
package app.scoreboard;

import app.game.Seat;

import java.util.ArrayList;
import java.util.Map;

public class SeatPointsList extends ArrayList<ScoreBoardData.SeatTotal> {

    public final Map totalsMap;

    public SeatPointsList(ScoreBoardData scoreBoardData, Map totalsMap) {
        this.totalsMap = totalsMap;
        this.add(new ScoreBoardData.SeatTotal(Seat.BOTTOM, ((UserPointsItem)this.totalsMap.get(Seat.BOTTOM)).points));
        this.add(new ScoreBoardData.SeatTotal(Seat.RIGHT, ((UserPointsItem)this.totalsMap.get(Seat.RIGHT)).points));
        this.add(new ScoreBoardData.SeatTotal(Seat.TOP, ((UserPointsItem)this.totalsMap.get(Seat.TOP)).points));
        this.add(new ScoreBoardData.SeatTotal(Seat.LEFT, ((UserPointsItem)this.totalsMap.get(Seat.LEFT)).points));
    }
}
