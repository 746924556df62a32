/*
 * Adapter over the round list of a ScoreBoardData. It keeps that list itself, not a copy, so
 * rounds added to it later appear after a notify call. onCreateViewHolder inflates
 * item_scorecard_points into a RowViewHolder, which finds the hand, bid and points text of each
 * seat and stores each at the seat's ordinal. onBindViewHolder then indexes those arrays and the
 * row's arrays by the same ordinal, so both must follow Seat order.
 */
package app.scoreboard;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsarix.callbreakpluslite.R;


import app.core.AppStyle;

import app.game.Seat;

import java.util.ArrayList;

/**
 * Lists one row per round, with hands, bids and points for each seat, and shows the given seat
 * (the game's winner) in blue.
 */
public class ScoreBoardAdapter extends RecyclerView.Adapter {
    public static final String TAG;
    public ArrayList<RoundData> scoreRows;
    public Activity activity;
    /**
     * Compared by identity with each seat while binding; null matches no seat, so nothing is
     * colored.
     */
    public Seat highlightedSeat;

    static {
        TAG = "e";
    }

    public ScoreBoardAdapter(Activity activity, ScoreBoardData scoreBoardDataContainer, Seat seat) {
        this.activity = activity;
        this.highlightedSeat = seat;
        // The same list object as in the data container, shared rather than copied.
        this.scoreRows = scoreBoardDataContainer.scoreDataList;
    }

    @Override
    public int getItemCount() {
        return this.scoreRows.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int rowIndex) {
        RowViewHolder rowViewHolder = (RowViewHolder) viewHolder;
        // Example: round 3 shows as "Round[3]".
        rowViewHolder.roundView.setText(String.format("Round[%s]", this.scoreRows.get(rowIndex).round));
        Seat[] seats = Seat.values();
        int seatCount = seats.length;
        for (int seatIndex = 0; seatIndex < seatCount; seatIndex++) {
            Seat seat = seats[seatIndex];
            // Hands and bids are ints, shown as plain digits.
            rowViewHolder.userHandViews[seat.ordinal()].setText(String.valueOf(this.scoreRows.get(rowIndex).hands[seat.ordinal()]));
            rowViewHolder.userBidViews[seat.ordinal()].setText(String.valueOf(this.scoreRows.get(rowIndex).bids[seat.ordinal()]));
            // Points are floats, so 12 points shows as "12.0" and a half point as "0.5".
            rowViewHolder.userPointsViews[seat.ordinal()].setText(String.valueOf(this.scoreRows.get(rowIndex).getPointsForSeat(seat)));
            // Only the highlighted seat gets a color and none is reset for other seats. A recycled
            // row may keep blue text from an earlier binding.
            if (this.highlightedSeat == seat) {
                rowViewHolder.userHandViews[seat.ordinal()].setTextColor(this.activity.getResources().getColor(R.color.colorBlue));
                rowViewHolder.userBidViews[seat.ordinal()].setTextColor(this.activity.getResources().getColor(R.color.colorBlue));
                rowViewHolder.userPointsViews[seat.ordinal()].setTextColor(this.activity.getResources().getColor(R.color.colorBlue));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // false keeps the inflater from attaching the row, which RecyclerView does itself, while
        // the parent still lets the layout's params be built. The cast needs the layout's root to
        // be a LinearLayout.
        return new RowViewHolder((LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.item_scorecard_points, viewGroup, false));
    }

    /**
     * Holds one row's views, with each per-seat array indexed by Seat ordinal.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {
        public TextView roundView;
        public TextView[] userHandViews;
        public TextView[] userBidViews;
        public TextView[] userPointsViews;

        public RowViewHolder(LinearLayout layout) {
            super(layout);
            // Four slots, one per seat ordinal, filled below.
            this.userHandViews = new TextView[4];
            this.userBidViews = new TextView[4];
            this.userPointsViews = new TextView[4];
            this.roundView = (TextView) layout.findViewById(R.id.tvRound);
            // Pixels, so the scaled size is applied without further density scaling.
            this.roundView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
            this.roundView.setTypeface(AppStyle.typeface);
            // Each column is stored at its seat's ordinal, not in layout order, so binding can
            // index by seat.
            this.userHandViews[Seat.BOTTOM.ordinal()] = (TextView) layout.findViewById(R.id.tvUserHandBottom);
            this.userHandViews[Seat.LEFT.ordinal()] = (TextView) layout.findViewById(R.id.tvUserHandLeft);
            this.userHandViews[Seat.TOP.ordinal()] = (TextView) layout.findViewById(R.id.tvUserHandTop);
            this.userHandViews[Seat.RIGHT.ordinal()] = (TextView) layout.findViewById(R.id.tvUserHandRight);
            this.userBidViews[Seat.BOTTOM.ordinal()] = (TextView) layout.findViewById(R.id.tvUserBidBottom);
            this.userBidViews[Seat.LEFT.ordinal()] = (TextView) layout.findViewById(R.id.tvUserBidLeft);
            this.userBidViews[Seat.TOP.ordinal()] = (TextView) layout.findViewById(R.id.tvUserBidTop);
            this.userBidViews[Seat.RIGHT.ordinal()] = (TextView) layout.findViewById(R.id.tvUserBidRight);
            this.userPointsViews[Seat.BOTTOM.ordinal()] = (TextView) layout.findViewById(R.id.tvUserPointsBottom);
            this.userPointsViews[Seat.LEFT.ordinal()] = (TextView) layout.findViewById(R.id.tvUserPointsLeft);
            this.userPointsViews[Seat.TOP.ordinal()] = (TextView) layout.findViewById(R.id.tvUserPointsTop);
            this.userPointsViews[Seat.RIGHT.ordinal()] = (TextView) layout.findViewById(R.id.tvUserPointsRight);

            // All three arrays have length four, so bounding by the bid array also covers the hand
            // and points arrays.
            for (int i = 0; i < this.userBidViews.length; ++i) {
                this.userHandViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
                this.userHandViews[i].setTypeface(AppStyle.typeface);
                this.userBidViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
                this.userBidViews[i].setTypeface(AppStyle.typeface);
                this.userPointsViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
                this.userPointsViews[i].setTypeface(AppStyle.typeface);
            }
        }
    }
}
