package app.game;

import java.util.ArrayList;

/**
 * Static card slots shared across the app, and a lookup by card value.
 */
public class CardRegistry {

    public static CardView cardSlot1;
    public static CardView cardSlot2;
    public static CardView cardSlot3;
    public static CardView cardSlot4;
    public static CardView cardSlot5;
    public static CardView cardSlot6;
    public static CardView cardSlot7;
    public static CardView cardSlot8;
    public static CardView cardSlot9;
    public static CardView cardSlot10;
    public static CardView cardSlot11;
    public static CardView cardSlot12;
    public static CardView cardSlot13;
    public static CardView cardSlot14;
    public static CardView cardSlot15;
    public static CardView cardSlot16;

    // True if the list holds a card of the same suit and rank.
    public static boolean containsCard(ArrayList<CardView> listCards, CardView card) {
        int foundIndex = -1;
        int i;

        // A null or empty list, or a null card, gives false. Null entries in the list are skipped.
        if (listCards != null && listCards.size() != 0 && card != null) {
            for (i = 0; i < listCards.size(); ++i) {
                CardView cardView = listCards.get(i);
                if (cardView != null && cardView.getCardRank() == card.getCardRank() &&
                    cardView.getCardSuit() == card.getCardSuit()) {
                    foundIndex = i;
                    break;
                }
            }
        }

        return foundIndex != -1;
    }
}
