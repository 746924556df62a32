/*
 * Holds the round and turn state of one game as a single lazily created shared instance. Callers
 * read and change the public fields directly. The @SerializedName names set the JSON keys that
 * Gson uses when toString turns the state into JSON.
 */
package app.game;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameState implements Serializable {

    /**
     * Created by the first getInstance call. Because it is static, Gson leaves it out of the JSON.
     */
    public static transient GameState instance;
    @SerializedName("IsBottomUserTurn")
    public boolean bottomUserTurn = false;
    @SerializedName("CurrentRoundNumber")
    public int currentRoundNumber = 1;
    @SerializedName("TotalRounds")
    public RoundLimit totalRounds = RoundLimit.THREE;
    @SerializedName("FirstBidderSeatIndex")
    public Seat firstBidderSeat;
    @SerializedName("CurrentBidderSeatIndex")
    public Seat currentBidderSeat;
    @SerializedName("CurrentTurnUserSeat")
    public Seat currentTurnUserSeat = Seat.BOTTOM;
    @SerializedName("CurrentDealerUserSeat")
    public Seat currentDealerSeat = Seat.BOTTOM;


    public GameState() {

    }

    public static GameState getInstance() {
        if (instance == null)
            instance = new GameState();
        return instance;
    }

    public boolean isFinalRound() {
        // An INFINITE limit has a total of -1, so this is true only when currentRoundNumber equals
        // -1.
        return totalRounds.getTotalRound() == currentRoundNumber ? true : false;
    }

    public RoundLimit getTotalRounds() {
        return totalRounds;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
