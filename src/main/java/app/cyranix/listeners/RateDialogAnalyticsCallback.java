/*
 * Rate-dialog listener that logs a content-view event for the playing screen. It names the outcome
 * FAILED when rating is put off and SUCCESS when the user rates, then runs the wrapped callback in
 * both cases.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.common.RateDialogCallback;
import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsContentEvent;
import app.game.Callback;

public class RateDialogAnalyticsCallback implements RateDialogCallback
{
    /**
     * Run after either choice; both handlers call it without a null check.
     */
    public final Callback callback;

    /**
     * The activity argument is not kept.
     */
    public RateDialogAnalyticsCallback(PlayingActivity activity, Callback resultEmptyCallback)
    {
        this.callback = resultEmptyCallback;
    }

    @Override
    public void onRateLater()
    {
        AnalyticsContentEvent event = new AnalyticsContentEvent();
        event.attributes.put("contentType", "PlayingScreen");
        event.attributes.put("contentName", "FAILED");

        AnalyticsClient.getInstance().logContentView(event);

        callback.onEvent();
    }

    @Override
    public void onRate()
    {
        AnalyticsContentEvent event = new AnalyticsContentEvent();
        event.attributes.put("contentType", "PlayingScreen");
        event.attributes.put("contentName", "SUCCESS");

        AnalyticsClient.getInstance().logContentView(event);

        callback.onEvent();
    }
}
