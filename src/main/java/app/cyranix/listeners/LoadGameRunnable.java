/*
 * Restores the cards lying in the center from the response's CenterCardData entry, a map from seat
 * to card. Each saved card is swapped for its matching view in activity.defaultCards, shown face
 * up, made untouchable and put into center4Cards. In the finally block, rearrangeCenterCards is
 * then started with a CenterCardsDoneHandler that fires this object's callback.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.game.Callback;
import app.game.CardView;
import app.game.Seat;
import json.JsonHelper;

public class LoadGameRunnable implements Callback {

    public final PlayingActivity activity;
    public final JSONObject response;
    public final Callback callback;

    public LoadGameRunnable(PlayingActivity activity, JSONObject response, Callback callback) {
        this.activity = activity;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        try {
            if (response.has("CenterCardData") && null != response.getString("CenterCardData")) {

                // The type token supplies the generic map type, which a plain class literal cannot
                // express.
                Map<Seat, CardView> savedCenterCards = JsonHelper.getInstance().fromJson(response.getString("CenterCardData"), CardView.getTypeTokenCenter4Cards().getType());

                if (savedCenterCards != null && savedCenterCards.size() != 0) {
                    for (Seat seat : savedCenterCards.keySet()) {
                        CardView savedCard = savedCenterCards.get(seat);
                        if (savedCard != null) {
                            // A card with no match in defaultCards (index -1) is skipped, so that
                            // seat stays out of center4Cards.
                            int targetIndex = activity.indexOfDefaultCard(savedCard);
                            if (targetIndex != -1) {
                                CardView target = activity.defaultCards.get(targetIndex);
                                target.setTouchSelected(false);
                                target.showFace();
                                target.setOnTouchListener(null);
                                activity.center4Cards.put(seat, target);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs even after a JSONException, so the load continues with whatever cards were
            // restored.
            activity.rearrangeCenterCards(new CenterCardsDoneHandler(this));
        }
    }
}
