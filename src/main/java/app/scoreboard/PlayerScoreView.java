/*
 * Wraps one seat's score header: its name, total points and win-background views, looked up in a
 * view passed in. The constructor clears the win background, sets the app typeface on every text
 * and sizes them in raw pixels from AppStyle.scaledSize. setHighlighted only ever turns the name
 * and total blue, and setName writes a non-null name.
 */
package app.scoreboard;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AppStyle;

import com.galsarix.callbreakpluslite.R;

import app.common.BaseActivity;

import app.game.Seat;

public class PlayerScoreView {
    public TextView pointsView;
    public TextView nameView;
    public ImageView winBkgView;

    public PlayerScoreView(Seat seat, View view) {
        this.nameView = (TextView) view.findViewById(R.id.tvUserName);
        this.pointsView = (TextView) view.findViewById(R.id.tvTotalPoints);
        this.winBkgView = (ImageView) view.findViewById(R.id.ivWinBkg);
        // Resource id 0 removes both the background and the image, so the win marker starts empty.
        this.winBkgView.setBackgroundResource(0);
        this.winBkgView.setImageResource(0);
        this.nameView.setTypeface(AppStyle.typeface);
        // The name and total use 20 scaled pixels, the column titles 13.
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(20));
        this.pointsView.setTypeface(AppStyle.typeface);
        this.pointsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(20));
        ((TextView) view.findViewById(R.id.tvTitleUserHand)).setTypeface(AppStyle.typeface);
        ((TextView) view.findViewById(R.id.tvTitleUserHand)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(13));
        ((TextView) view.findViewById(R.id.tvTitleUserBid)).setTypeface(AppStyle.typeface);
        ((TextView) view.findViewById(R.id.tvTitleUserBid)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(13));
        ((TextView) view.findViewById(R.id.tvTitleUserPoints)).setTypeface(AppStyle.typeface);
        ((TextView) view.findViewById(R.id.tvTitleUserPoints)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(13));
    }

    @SuppressLint("ResourceAsColor")
    public void setHighlighted(BaseActivity activity, boolean highlight) {
        // Passing false changes nothing, so a view highlighted earlier stays blue.
        if (highlight) {
            if (this.nameView != null) {
                this.nameView.setTextColor(activity.getResources().getColor(R.color.colorBlue));
            }

            if (this.pointsView != null) {
                this.pointsView.setTextColor(activity.getResources().getColor(R.color.colorBlue));
            }
        }

    }

    public void setName(String name) {
        // A null name keeps whatever text was shown.
        if (name != null && this.nameView != null) {
            this.nameView.setText(name);
        }
    }
}
