/*
 * Task that moves the activity's history pager to its last page, whose index is the adapter's item
 * count minus one.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class PagerAdvanceRunnable implements Runnable
{
    public final PlayingActivity activity;

    public PagerAdvanceRunnable(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.historyPager.setCurrentItem(activity.historyPager.getAdapter().getCount() - 1);
    }
}
