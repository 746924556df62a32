/*
 * One seat's summed points, as built by ScoreBoardData.computeTotals and written by Gson under
 * UserSeatIndex and UserPointValue.
 */
package app.scoreboard;

import com.google.gson.annotations.SerializedName;

import app.util.StringUtils;

import app.game.Seat;

import java.io.Serializable;

public class UserPointsItem implements Serializable {
    @SerializedName("UserSeatIndex")
    public Seat seat;
    @SerializedName("UserPointValue")
    public float points;

    public UserPointsItem(Seat seat, float points) {
        this.seat = seat;
        this.points = points;
    }

    @Override
    public String toString() {
        // Example: "UserPointsItem{seatIndex=TOP, points=7.5}".
        StringBuilder builder = StringUtils.newBuilder("UserPointsItem{seatIndex=").append(this.seat).append(", ");
        builder.append("points=").append(this.points).append('}');
        return builder.toString();
    }
}
