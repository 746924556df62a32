/*
 * Click handler that hides the playing screen's menu by passing false to the activity's
 * setMenuVisibleState, whatever view was clicked.
 */
package app.cyranix.listeners;

import android.view.View;

import com.galsarix.callbreakpluslite.PlayingActivity;

public class CloseClickListener implements View.OnClickListener
{
    public final PlayingActivity activity;

    public CloseClickListener(PlayingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.setMenuVisibleState(false);
    }
}
