/*
 * Holds the finished tricks as a list of TrickResult that starts empty, written by Gson under
 * HistoryItemList; toString prints that list inside a label.
 */
package app.game;

import com.google.gson.annotations.SerializedName;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CenterHistoryCards implements Serializable {

    @SerializedName("HistoryItemList")
    public ArrayList<TrickResult> historyItems;

    public CenterHistoryCards() {
        this.historyItems = new ArrayList<>();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringUtils.newBuilder("CenterHistoryCardsHandler{");
        builder.append("HistoryCenterCardsList=").append(this.historyItems.toString());
        builder.append('}');
        return builder.toString();
    }
}
