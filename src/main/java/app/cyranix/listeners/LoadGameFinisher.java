/*
 * Rebuilds the history of finished tricks from the response's CenterCardsHistory entry. Each saved
 * card is matched to the activity's own CardView in defaultCards, shown face up and made
 * untouchable. It is then recorded per trick with the trick's winner through addCenterCardsHistory
 * and also added to playedCards. The callback in the finally block runs after the parsing ends,
 * even when getString throws.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.game.Callback;
import app.game.CardView;
import app.game.CenterHistoryCards;
import app.game.Seat;
import app.game.TrickResult;
import json.JsonHelper;

public class LoadGameFinisher implements Callback {

    public final PlayingActivity activity;
    public final JSONObject response;
    public final Callback callback;

    public LoadGameFinisher(PlayingActivity activity, JSONObject response, Callback callback) {
        this.activity = activity;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        try {
            // has is checked first because getString throws for a key that is absent.
            if (response.has("CenterCardsHistory") && null != response.getString("CenterCardsHistory")) {
                CenterHistoryCards savedHistories = JsonHelper.getInstance().fromJson(response.getString("CenterCardsHistory"), CenterHistoryCards.class);
                if (savedHistories != null) {
                    for (TrickResult savedResult : savedHistories.historyItems) {
                        // Capacity 4 fits one card per seat in a trick.
                        Map<Seat, CardView> centerHistoryCards = new HashMap<>(4);
                        Map<Seat, CardView> savedCards = savedResult.centerCards;
                        if (savedCards != null && savedCards.size() != 0) {
                            for (Seat seat : savedCards.keySet()) {
                                CardView savedCard = savedCards.get(seat);
                                if (savedCard != null) {
                                    // The parsed card is a separate object from the views on
                                    // screen, so its match in defaultCards is used instead. A
                                    // result of -1 means no match, and that seat is left out of
                                    // the trick.
                                    int targetIndex = activity.indexOfDefaultCard(savedCard);
                                    if (targetIndex != -1) {
                                        CardView target = activity.defaultCards.get(targetIndex);
                                        target.setTouchSelected(false);
                                        target.showFace();
                                        target.setOnTouchListener(null);
                                        centerHistoryCards.put(seat, target);
                                        // The robots read the cards of earlier tricks from here.
                                        activity.playedCards.add(target);
                                    }
                                }
                            }
                        }
                        // A trick is still added with its winner when none of its cards matched,
                        // using an empty map.
                        activity.addCenterCardsHistory(savedResult.winnerSeat, centerHistoryCards);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            callback.onEvent();
        }
    }
}
