/*
 * The four suits plus NULL, each with an int value and a one-letter symbol; fromString turns a
 * symbol back into a suit and gives NULL for any symbol it does not know.
 */
package app.game;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum CardSuit implements Serializable {
    SPADE(0, "s"),
    HEART(1, "h"),
    CLUB(2, "c"),
    DIAMOND(3, "d"),
    NULL(-1, "n");

    /**
     * Ordering key read by CardSuitRankComparator and CardView.compareTo, from SPADE at 0 up to
     * DIAMOND at 3.
     */
    @SerializedName("CardSuitIntValue")
    public int value;
    /**
     * The letter that CardView.getCardString puts before the dash, as in "h-12".
     */
    @SerializedName("CardSuitIntString")
    public String symbol;

    CardSuit(int intCode, String strSymbol) {
        this.value = intCode;
        this.symbol = strSymbol;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public int getValue() {
        return this.value;
    }

    public static CardSuit fromString(String symbol) {
        // A null symbol throws NullPointerException here; lowercasing lets "H" and "h" both match.
        String lowerSymbol = symbol.toLowerCase();
        byte suitIndex = -1;
        // The hash only narrows the choice; the equals call inside each case decides the match.
        switch(lowerSymbol.hashCode()) {
            case 99:
                if (lowerSymbol.equals("c")) {
                    suitIndex = 2;
                }
                break;
            case 100:
                if (lowerSymbol.equals("d")) {
                    suitIndex = 3;
                }
                break;
            case 104:
                if (lowerSymbol.equals("h")) {
                    suitIndex = 1;
                }
                break;
            case 115:
                if (lowerSymbol.equals("s")) {
                    suitIndex = 0;
                }
        }

        CardSuit suit;
        // An index still at -1 falls to default. Example: "x" matches no case and returns NULL.
        switch(suitIndex) {
            case 0:
                suit = SPADE;
                break;
            case 1:
                suit = HEART;
                break;
            case 2:
                suit = CLUB;
                break;
            case 3:
                suit = DIAMOND;
                break;
            default:
                suit = NULL;
        }

        return suit;
    }
}
