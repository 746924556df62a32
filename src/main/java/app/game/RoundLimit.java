/*
 * The choices for a game's length, each carrying its round count. The Gson names map JSON strings
 * to these constants.
 */
package app.game;

import com.google.gson.annotations.SerializedName;

public enum RoundLimit {
    @SerializedName("Three")
    THREE(3),
    @SerializedName("Four")
    FOUR(4),
    @SerializedName("Five")
    FIVE(5),
    @SerializedName("EndLessGame")
    INFINITE(-1);

    public int totalRound;

    RoundLimit(int totalRound) {
        this.totalRound = totalRound;
    }

    public int getTotalRound() {
        return totalRound;
    }

    @Override
    public String toString() {
        return "TotalRounds{" +
                "totalRound=" + totalRound +
                '}';
    }
}
