/*
 * The four table seats. nextSeat walks them in the fixed cycle BOTTOM, LEFT, TOP, RIGHT and back
 * to BOTTOM, and randomSeat picks one at random.
 */
package app.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Seat implements Serializable {
    @SerializedName("BOTTOM")
    BOTTOM,
    @SerializedName("LEFT")
    LEFT,
    @SerializedName("TOP")
    TOP,
    @SerializedName("RIGHT")
    RIGHT;


    public static Seat nextSeat(Seat seat) {
        switch (seat) {
            case BOTTOM: {
                return LEFT;
            }
            case LEFT: {
                return TOP;
            }
            case TOP: {
                return RIGHT;
            }
            case RIGHT: {
                return BOTTOM;
            }
        }

        // Needed because the compiler does not treat a switch statement over an enum as covering
        // every constant; a null seat throws before reaching this line.
        return BOTTOM;
    }

    public static Seat randomSeat() {
        // Shuffling a fresh list and taking its first element gives each seat an equal chance.
        List<Seat> list = new ArrayList<>(Arrays.asList(BOTTOM, LEFT, TOP, RIGHT));
        Collections.shuffle(list);
        return list.get(0);
    }
}
