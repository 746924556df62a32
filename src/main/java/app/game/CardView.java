/*
 * A playing card drawn as an image view that also carries a rank and a CardSuit, so one object is
 * both game data and on-screen card. Cards are built from strings of a suit symbol, a dash and a
 * rank, and getCardString rebuilds that form, which is looked up in Dimens.cardNames to pick the
 * drawable at the same index in Dimens.cardImages. Gson writes rank and suit under CardRank and
 * CardSuit, while the selection flag is left out.
 */
package app.game;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.galsarix.callbreakpluslite.R;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import app.util.StringUtils;

import core.view.widget.BaseImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CardView extends BaseImageView implements Comparable<CardView>, Serializable {
    /**
     * Shared comparator ordering by suit value, then rank, both lowest first, which is the reverse
     * of compareTo.
     */
    public static transient Comparator<CardView> comparator;
    @SerializedName("CardRank")
    public int cardRank;
    @SerializedName("CardSuit")
    public CardSuit cardSuit;
    /**
     * Transient, so neither Java serialization nor Gson's default settings write it.
     */
    public transient boolean touchSelected;

    static {
        comparator = new CardSuitRankComparator();
    }

    public CardView(Context context) {
        super(context, null);
        this.touchSelected = false;
        // Sized to the full card dimensions from Dimens, as FrameLayout parameters.
        this.setLayoutParams(new FrameLayout.LayoutParams(Dimens.cardWidth, Dimens.cardHeight));
    }

    /**
     * Builds one card for each name in Dimens.cardNames, hidden and showing
     * its back.
     */
    public static ArrayList<CardView> createAllCards(Activity activity) {
        ArrayList<CardView> card_list = new ArrayList<>();

        CardView card;
        for (int i_card = 0; i_card < Dimens.cardNames.length; ++i_card) {
            String i_cardString = Dimens.cardNames[i_card];
            card = new CardView(activity);
            card.setFromString(i_cardString);
            card.setVisibility(View.INVISIBLE);
            // Every card starts face down; showFace must be called before its image shows.
            card.showBack();
            card.setScaleX(1.0F);
            card.setScaleY(1.0F);
            card.bringToFront();
            card_list.add(card);
        }

        return card_list;
    }

    /**
     * Unlike createAllCards, leaves visibility and image at the view's defaults.
     */
    public static CardView create(Activity activity, String strCard) {
        CardView card = new CardView(activity);
        card.setFromString(strCard);
        return card;
    }

    @Override
    public int compareTo(CardView o) {
        // Suit value, then rank, both highest first; only the same suit and rank compare as 0.
        return o.getCardSuit().getValue() != this.getCardSuit().getValue() ? Integer.compare(o.getCardSuit().getValue(), this.getCardSuit().getValue()) : Integer.compare(o.getCardRank(), this.getCardRank());
    }

    public void setFromString(String strCard) {
        if (strCard != null) {
            // Example: "h-12" splits into "h" and "12", giving HEART and rank 12; any split other
            // than two parts leaves the card unchanged.
            String[] rank_suite = strCard.split("-");
            if (rank_suite.length == 2) {
                // A non-numeric rank makes parseInt throw NumberFormatException before either
                // field is set.
                final int intRank = Integer.parseInt(rank_suite[1]);
                final String strSuite = rank_suite[0];
                this.setCardRank(intRank);
                // An unknown symbol sets the suit to CardSuit.NULL.
                this.setCardSuit(CardSuit.fromString(strSuite));
            }
        }

    }

    /**
     * Uses only its two arguments, not this card; false when either is null.
     */
    public boolean isSameCard(CardView thisCard, CardView thatCard) {
        return thisCard != null && thatCard != null ? thisCard.getCardSuit() == thatCard.getCardSuit()
                && thisCard.getCardRank() == thatCard.getCardRank() : false;
    }

    public boolean isSameAs(CardView thatCard) {
        return this.isSameCard(this, thatCard);
    }

    public boolean isTouchSelected() {
        return this.touchSelected;
    }

    public void showBack() {
        this.setImageResource(R.drawable.card_back);
    }

    public void showFace() {
        // If getCardString is not in Dimens.cardNames, indexOf gives -1 and the array access
        // throws ArrayIndexOutOfBoundsException.
        this.setImageResource(Dimens.cardImages[Arrays.asList(Dimens.cardNames).indexOf(this.getCardString())]);
    }

    public int getCardRank() {
        return this.cardRank;
    }

    /**
     * Example: HEART with rank 12 gives "h-12", the same form setFromString reads.
     */
    public String getCardString() {
        return this.getCardSuit().getSymbol() + "-" + this.getCardRank();
    }

    public CardSuit getCardSuit() {
        return this.cardSuit;
    }

    public int getImageInt() {
        return Dimens.cardImages[Arrays.asList(Dimens.cardNames).indexOf(this.getCardString())];
    }

    public void setCardRank(int cardRank) {
        this.cardRank = cardRank;
    }

    public void setCardSuit(CardSuit cardSuit) {
        this.cardSuit = cardSuit;
    }

    public void setTouchSelected(boolean status) {
        this.touchSelected = status;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("{cardSuit=").append(this.cardSuit).append(", ");
        builder.append("cardRank=").append(this.cardRank).append('}');
        return builder.toString();
    }

    /**
     * Gson needs this token because the Map<Seat, CardView> type arguments are erased at runtime.
     */
    public static TypeToken getTypeTokenCenter4Cards() {
        return new CardMapTypeToken();
    }
}
