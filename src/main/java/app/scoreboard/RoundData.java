/*
 * One scoreboard row: the round number and per-seat points, hands and bids, each a four-slot array
 * indexed by Seat ordinal; getPointsForSeat reads a seat's points slot.
 */
package app.scoreboard;

import com.google.gson.annotations.SerializedName;

import app.game.Seat;

import java.io.Serializable;

public class RoundData implements Serializable {
    @SerializedName("Round")
    public int round;
    @SerializedName("Points")
    public float[] points;
    @SerializedName("Hands")
    public int[] hands;
    @SerializedName("Bids")
    public int[] bids;

    public RoundData(int round) {
        this.round = round;
        this.points = new float[4];
        this.hands = new int[4];
        this.bids = new int[4];
    }

    public float getPointsForSeat(Seat seat) {
        return this.points[seat.ordinal()];
    }
}
