package app.game;

import java.util.ArrayList;

/**
 * Static reference cards, the aces to the jacks, shared across the app, and a lookup by card
 * value.
 */
public class CardRegistry {

    public static CardView clubAce;
    public static CardView heartAce;
    public static CardView diamondAce;
    public static CardView spadeAce;
    public static CardView clubKing;
    public static CardView heartKing;
    public static CardView diamondKing;
    public static CardView spadeKing;
    public static CardView clubQueen;
    public static CardView heartQueen;
    public static CardView diamondQueen;
    public static CardView spadeQueen;
    public static CardView clubJack;
    public static CardView heartJack;
    public static CardView diamondJack;
    public static CardView spadeJack;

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
