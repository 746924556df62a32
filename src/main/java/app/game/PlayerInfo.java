/*
 * Holds one seated player's game data together with the Android views that show it, and updates
 * those views when the data changes. The seat, name, cards, dealer flag, bid and hands won carry
 * Gson names for JSON, while the activity, views and touch listener are transient and left out.
 * The constructor sizes text and layout according to the seat. showMessage displays a bubble that
 * a PlayerHideTask clears two seconds later through resetMessage. markAsDealer goes through
 * PlayingActivity's shared player map so that only this player ends up flagged as dealer.
 */
package app.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;

import app.core.AppStyle;

import com.galsarix.callbreakpluslite.PlayingActivity;
import com.galsarix.callbreakpluslite.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class PlayerInfo {
    public transient Activity activity;

    @SerializedName("UserSeatIndex")
    public Seat seat;

    public transient LinearLayout cardLayout;
    public transient TextView nameView;
    public transient TextView dealerView;
    public transient TextView messageView;
    public transient LinearLayout messageLayout;
    public transient TextView handCountView;
    public transient ImageView avatarView;

    @SerializedName("UserName")
    public String userName;

    @SerializedName("UserCards")
    public ArrayList<CardView> cards;

    @SerializedName("isDealer")
    public boolean isDealer = false;

    @SerializedName("UserBid")
    public int bid;
    @SerializedName("UserHands")
    public int handCount;


    public transient View.OnTouchListener touchListener;

    /**
     * Assigns activity before calling resetMessage, because resetMessage reads the activity's
     * resources once a message view is set. All sizes come from AppStyle.scaledSize so they follow
     * the screen scale.
     */
    public PlayerInfo(Activity activity, Seat seatIndex, LinearLayout cardLayout, TextView nameView, TextView dealerView, TextView handCountView, LinearLayout messageLayout, TextView messageView, ImageView avatarView, View.OnTouchListener cardListener) {
        this.activity = activity;
        this.seat = seatIndex;
        this.cardLayout = cardLayout;
        this.nameView = nameView;
        this.dealerView = dealerView;
        this.messageView = messageView;
        this.messageLayout = messageLayout;
        this.handCountView = handCountView;
        this.avatarView = avatarView;
        this.cards = new ArrayList<>();
        this.touchListener = cardListener;
        this.handCount = 0;
        this.bid = 0;
        this.isDealer = false;
        resetMessage();
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        this.nameView.setTypeface(AppStyle.typeface);

        this.dealerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        this.dealerView.setTypeface(AppStyle.typeface);

        this.handCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        this.handCountView.setTypeface(AppStyle.typeface);

        int padding = AppStyle.scaledSize(5);

        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(16));
        this.messageView.setTypeface(AppStyle.typeface);
        this.messageView.setPadding(padding, padding, padding, padding);

        // The card strip's height is the scaled 40. Its width keeps a 300:40 ratio for the bottom
        // player and 200:40 for the others, so a height of 40 gives 300 or 200. Side seats also
        // get a margin of minus twice the height (-80 at height 40) on their own edge.
        int height = AppStyle.scaledSize(40);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.cardLayout.getLayoutParams();
        params.height = height;
        if (this.seat == Seat.BOTTOM) {
            params.width = (height * 300) / 40;
        } else {
            params.width = (height * 200) / 40;
            if (this.seat == Seat.LEFT) {
                params.leftMargin = (-80 * height) / 40;
            } else if (this.seat == Seat.RIGHT) {
                params.rightMargin = (-80 * height) / 40;
            }
        }

        params = (FrameLayout.LayoutParams) this.messageLayout.getLayoutParams();

        // The message bubble gets a scaled margin of 50 on the side that matches its seat.
        if (this.seat == Seat.BOTTOM) {
            params.bottomMargin = AppStyle.scaledSize(50);
        } else if (this.seat == Seat.LEFT) {
            params.leftMargin = AppStyle.scaledSize(50);
        } else if (this.seat == Seat.TOP) {
            params.topMargin = AppStyle.scaledSize(50);
        } else if (this.seat == Seat.RIGHT) {
            params.rightMargin = AppStyle.scaledSize(50);
        }
    }


    public String getUserName() {
        // A null name shows as "Guest"; an empty name is returned unchanged.
        return this.userName == null ? "Guest" : this.userName;
    }

    /**
     * A null card is ignored, and the list is created if it is missing.
     */
    public void addCard(CardView card) {
        if (card == null)
            return;
        if (this.cards == null)
            this.cards = new ArrayList<>();
        this.cards.add(card);
        // Only the bottom player's cards take touch input. On each add, every card in the hand
        // loses its click listener and gets the shared touch listener, so earlier cards are
        // covered too.
        if (this.seat == Seat.BOTTOM) {
            if (cards != null && cards.size() > 0 && touchListener != null) {
                for (int i = 0; i < this.cards.size(); i++) {
                    this.cards.get(i).setOnClickListener(null);
                    this.cards.get(i).setOnTouchListener(touchListener);
                }
            }
        }
        // Re-sorts the hand after each add, keeping it in CardView.comparator order.
        Collections.sort(this.cards, CardView.comparator);
    }


    public void setUserName(String username) {
        // The name is stored even when it is null or empty, but the label is updated only for a
        // non-empty name and otherwise keeps its old text.
        this.userName = username;
        if (this.userName != null && !this.userName.isEmpty() && nameView != null) {
            nameView.setText(this.userName);
        }
    }


    public void showMessage(String message, final Callback callback) {
        if (messageView != null) {
            messageView.setText(message);
        }
        if (messageLayout != null) {
            messageLayout.setVisibility(View.VISIBLE);
        }
        // new Handler() binds to the calling thread's looper, so the hide runs on that thread
        // after 2000 ms. Without an activity the callback runs at once and the bubble stays
        // visible.
        if (activity != null) {
            Handler handler = new Handler();
            handler.postDelayed(new PlayerHideTask(this, callback), 2000);
        } else {
            if (callback != null) {
                callback.onEvent();
            }
        }
    }

    public final void setDealer(boolean dealer) {
        if (dealerView != null) {
            dealerView.setVisibility(dealer ? View.VISIBLE : View.GONE);
        }
        this.isDealer = dealer;
    }

    public final void resetMessage() {
        if (messageView != null) {
            messageView.setText("");
            // Reads the color through activity, so activity must be set whenever messageView is
            // set.
            messageView.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        }
        if (messageLayout != null) {
            messageLayout.setVisibility(View.GONE);
        }
    }

    public void setCardsHighlighted(boolean highlighted) {
        if (cardLayout != null) {
            // The top seat uses one pair of backgrounds and every other seat uses the other pair;
            // highlighted selects the blue drawable of the pair.
            int resId = R.drawable.button_black_bottom_half_stroke_corner;
            if (seat == Seat.TOP) {
                resId = !highlighted ? R.drawable.button_black_bottom_half_stroke_corner : R.drawable.button_black_bottom_half_stroke_corner_blue;
            } else {
                resId = !highlighted ? R.drawable.button_black_top_half_stroke_corner : R.drawable.button_black_top_half_stroke_corner_blue;
            }
            cardLayout.setBackgroundResource(resId);
        }
    }

    public void markAsDealer() {
        // Clears the dealer flag on every player in the shared map, including this player if
        // present, and then sets it here. If the map is null, nothing changes.
        Map<Seat, PlayerInfo> players = PlayingActivity.allUserHandler.userDataMap;
        if (players != null) {
            Collection<PlayerInfo> playerInfos = players.values();
            for (PlayerInfo playerInfo : playerInfos) {
                playerInfo.setDealer(false);
            }
            setDealer(true);
        }
    }

    @SuppressLint("DefaultLocale")
    public final void updateHandCount() {
        if (handCountView != null) {
            // Shows hands won over the bid; for example, 2 won against a bid of 4 gives "2/4".
            handCountView.setText(String.format("%d/%d", handCount, bid));
        }
    }

    @Override
    public String toString() {
        return "UserData{" +
                "seatIndex=" + seat +
                ", userName='" + userName + '\'' +
                ", cardsList=" + cards +
                '}';
    }
}
