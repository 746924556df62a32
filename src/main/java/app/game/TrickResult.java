/*
 * One finished trick: the card each seat put in the center, keyed by seat, and the seat that won
 * it.
 */
package app.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class TrickResult implements Serializable {
    @SerializedName("CenterCars")
    public Map<Seat, CardView> centerCards;
    @SerializedName("WinnerSeat")
    public Seat winnerSeat;

    public Map<Seat, CardView> getCenterCards() {
        return this.centerCards;
    }

    public Seat getWinnerSeat() {
        return this.winnerSeat;
    }
}
