/*
 * Fills a remaining-cards dialog with one line per suit, listing that suit's ranks joined by
 * dashes, with face ranks shown as letters. renderRemainingCards styles the dialog's title and
 * suit labels once, then calls renderSuit for spades, diamonds, hearts and clubs in turn.
 * renderSuit gets each suit's ranks from a SuitRankCollector. Both methods sort the caller's list
 * in place.
 */
package app.game.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.core.AppStyle;

import com.galsarix.callbreakpluslite.R;

import app.game.CardSuit;
import app.game.CardView;

import java.util.ArrayList;
import java.util.Collections;

public class RemainingCardsRenderer {
    /**
     * Because this flag is static, the styling block runs only on the first call after the class
     * loads; later calls go straight to filling the suit rows.
     */
    public static boolean initialized;

    public static void renderRemainingCards(View view, ArrayList<CardView> cards) {
        if (!initialized) {
            int textSize = AppStyle.scaledSize(14);

            TextView title = (TextView) view.findViewById(R.id.DialogTitle);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(16));
            title.setText("Remaining Cards");
            title.setTypeface(AppStyle.typeface);

            TextView s = (TextView) view.findViewById(R.id.tvSpadeText);
            TextView sc = (TextView) view.findViewById(R.id.tvSpadeValue);
            sc.setPadding(AppStyle.scaledSize(10), 0, 0, 0);
            TextView d = (TextView) view.findViewById(R.id.tvDiamondText);
            TextView dc = (TextView) view.findViewById(R.id.tvDiamondValue);
            dc.setPadding(AppStyle.scaledSize(10), 0, 0, 0);
            TextView h = (TextView) view.findViewById(R.id.tvHeartText);
            TextView hc = (TextView) view.findViewById(R.id.tvHeartValue);
            hc.setPadding(AppStyle.scaledSize(10), 0, 0, 0);
            TextView c = (TextView) view.findViewById(R.id.tvClubText);
            TextView cc = (TextView) view.findViewById(R.id.tvClubValue);
            cc.setPadding(AppStyle.scaledSize(10), 0, 0, 0);

            s.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            s.setTypeface(AppStyle.typeface);
            sc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            sc.setText("");
            sc.setText(sc.getText());
            sc.setTypeface(AppStyle.typeface);
            d.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            d.setTypeface(AppStyle.typeface);
            dc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            dc.setText("");
            dc.setText(dc.getText());
            dc.setTypeface(AppStyle.typeface);
            h.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            h.setTypeface(AppStyle.typeface);
            hc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            hc.setText("");
            hc.setText(hc.getText());
            hc.setTypeface(AppStyle.typeface);
            c.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            c.setTypeface(AppStyle.typeface);
            cc.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cc.setText("");
            cc.setText(cc.getText());
            cc.setTypeface(AppStyle.typeface);
            initialized = true;
        }

        // Sorts by natural ordering first, but renderSuit then re-sorts with CardView.comparator,
        // so that comparator decides the order in which ranks are listed.
        Collections.sort(cards);
        renderSuit(CardSuit.SPADE, (TextView) view.findViewById(R.id.tvSpadeValue), cards);
        renderSuit(CardSuit.DIAMOND, (TextView) view.findViewById(R.id.tvDiamondValue), cards);
        renderSuit(CardSuit.HEART, (TextView) view.findViewById(R.id.tvHeartValue), cards);
        renderSuit(CardSuit.CLUB, (TextView) view.findViewById(R.id.tvClubValue), cards);
    }


    public static void renderSuit(CardSuit suit, TextView text, ArrayList<CardView> cards) {
        String cardvalue = "";
        SuitRankCollector collector = new SuitRankCollector(suit);
        Collections.sort(cards, CardView.comparator);
        // The view's own text holds the line as it is built: it is cleared here, and each pass of
        // the loop appends one rank followed by a dash.
        text.setText(cardvalue);
        // collectRanks clears and refills the same list on every call, so the size check and the
        // element read here see the same ranks.
        for (int j = 0; j < collector.collectRanks(cards).size(); j++) {
            String rank = collector.collectRanks(cards).get(j);
            // Ranks 11 to 14 become J, Q, K and A; for example, ranks in the order 14, 10, 2 build
            // "A-10-2-".
            if(rank.contentEquals("11")){
                cardvalue = text.getText()+"J"+"-";
            }else if(rank.contentEquals("12")){
                cardvalue = text.getText()+"Q"+"-";
            }else if(rank.contentEquals("13")){
                cardvalue = text.getText()+"K"+"-";
            }else if(rank.contentEquals("14")){
                cardvalue = text.getText()+"A"+"-";
            }else{
                cardvalue = text.getText()+rank+"-";
            }
            text.setText(cardvalue);
        }
        cardvalue = text.getText().toString();
        // Drops the trailing dash, so "A-10-2-" becomes "A-10-2"; a suit with no cards shows "--".
        text.setText(cardvalue.length() > 0 ? cardvalue.substring(0, cardvalue.length() - 1) : "--");
    }
}
