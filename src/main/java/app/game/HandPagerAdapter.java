/*
 * Pages through finished tricks, one page per entry in
 * PlayingActivity.centerCardsHistory.historyItems, with player names read from
 * PlayingActivity.allUserHandler. Both are static fields shared with the activity, so the adapter
 * holds no data of its own and must be told through notifyDataSetChanged after the list changes.
 * Each page is a plain FrameLayout returned as its own key, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package app.game;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galsarix.callbreakpluslite.PlayingActivity;
import com.galsarix.callbreakpluslite.R;

import java.util.Map;

public class HandPagerAdapter extends PagerAdapter {
    public Context context;

    public HandPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return PlayingActivity.centerCardsHistory.historyItems.size();
    }

    // Always recreate pages when the data set changes.
    @Override
    public int getItemPosition(Object object) {
        // Every page is dropped and rebuilt on a data-set change.
        return POSITION_NONE;
    }

    /**
     * Builds the page of one finished trick: each seat's card on its own side, the winner's card
     * tinted, and the winner's name in the middle.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TrickResult trick = PlayingActivity.centerCardsHistory.historyItems.get(position);
        FrameLayout page = new FrameLayout(context);
        // by Seat order: BOTTOM, LEFT, TOP, RIGHT
        int[] gravities = {Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.LEFT | Gravity.CENTER_VERTICAL,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL};
        for (Map.Entry<Seat, CardView> entry : trick.centerCards.entrySet()) {
            ImageView card = new ImageView(context);
            // Each CardView is used only for its image id; the page shows fresh ImageViews, so the
            // card objects are never added to this page.
            card.setImageResource(entry.getValue().getImageInt());
            if (entry.getKey() == trick.winnerSeat) {
                // MULTIPLY blends the hint color into the winner's card so it stands out from the
                // other three.
                card.setColorFilter(context.getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
            }
            // Cards are half size and placed by Seat ordinal, which must stay within the four
            // gravities above.
            page.addView(card, new FrameLayout.LayoutParams(Dimens.cardWidth / 2, Dimens.cardHeight / 2, gravities[entry.getKey().ordinal()]));
        }
        TextView winner = new TextView(context);
        // get returns null for a seat missing from the map, which would throw here.
        winner.setText(PlayingActivity.allUserHandler.userDataMap.get(trick.winnerSeat).getUserName());
        page.addView(winner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The pager expects the page to be added to the container before it is returned.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
