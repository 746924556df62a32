package app.game;

import com.galsarix.callbreakpluslite.R;

import app.core.AppStyle;

/**
 * The 52 cards: their names ("suit-rank", ranks 2 to 14), the face image of each, and a card size
 * that fits the screen measured on the splash screen (a quarter of its height).
 */
public final class Dimens {
    public static int cardHeight;
    public static int cardWidth;

    /**
     * Sizes the cards to the measured screen; LayoutMeasureTask calls it once it has the size.
     */
    public static void fitScreen() {
        // The height is a quarter of the screen height and the width two thirds of that, rounded
        // down. A screen 720 high gives cards 180 by 120, and one 725 high gives 181 by 120.
        // Before fitScreen runs, both are 0.
        cardHeight = AppStyle.screenHeight / 4;
        cardWidth = cardHeight * 2 / 3;
    }

    /**
     * Spades, hearts, clubs, diamonds, each from 2 to 14. Index i here and in cardImages is the
     * same card, so the two arrays must keep one order.
     */
    public static final String[] cardNames = {
            "s-2", "s-3", "s-4", "s-5", "s-6", "s-7", "s-8", "s-9", "s-10", "s-11", "s-12", "s-13", "s-14",
            "h-2", "h-3", "h-4", "h-5", "h-6", "h-7", "h-8", "h-9", "h-10", "h-11", "h-12", "h-13", "h-14",
            "c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "c-11", "c-12", "c-13", "c-14",
            "d-2", "d-3", "d-4", "d-5", "d-6", "d-7", "d-8", "d-9", "d-10", "d-11", "d-12", "d-13", "d-14",
    };

    /**
     * A card's face is looked up by the index of its name in cardNames.
     */
    public static final int[] cardImages = {
            R.drawable.card_s2, R.drawable.card_s3, R.drawable.card_s4, R.drawable.card_s5, R.drawable.card_s6, R.drawable.card_s7, R.drawable.card_s8,
            R.drawable.card_s9, R.drawable.card_s10, R.drawable.card_s11, R.drawable.card_s12, R.drawable.card_s13, R.drawable.card_s14,
            R.drawable.card_h2, R.drawable.card_h3, R.drawable.card_h4, R.drawable.card_h5, R.drawable.card_h6, R.drawable.card_h7, R.drawable.card_h8,
            R.drawable.card_h9, R.drawable.card_h10, R.drawable.card_h11, R.drawable.card_h12, R.drawable.card_h13, R.drawable.card_h14,
            R.drawable.card_c2, R.drawable.card_c3, R.drawable.card_c4, R.drawable.card_c5, R.drawable.card_c6, R.drawable.card_c7, R.drawable.card_c8,
            R.drawable.card_c9, R.drawable.card_c10, R.drawable.card_c11, R.drawable.card_c12, R.drawable.card_c13, R.drawable.card_c14,
            R.drawable.card_d2, R.drawable.card_d3, R.drawable.card_d4, R.drawable.card_d5, R.drawable.card_d6, R.drawable.card_d7, R.drawable.card_d8,
            R.drawable.card_d9, R.drawable.card_d10, R.drawable.card_d11, R.drawable.card_d12, R.drawable.card_d13, R.drawable.card_d14,
    };
}
