package app.game;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galsarix.callbreakpluslite.PlayingActivity;

/**
 * One page per trick in PlayingActivity's shared history; the page count follows that static list.
 */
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
        // -2 is POSITION_NONE, so every page is dropped and rebuilt on a data-set change.
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are their own views, which is why isViewFromObject compares them by identity.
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
