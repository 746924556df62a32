/*
 * Accept handler for the rate dialog: closes it, opens the app's store page through
 * RateUtils.openPlayStore, then calls onRate on the callback, if there is one.
 */
package app.common;

import android.content.DialogInterface;

import app.dialog.RateAlertBuilder.DialogClickListener;

public final class RateNowListener implements DialogClickListener {

    public final BaseActivity activity;
    public final String packageName;
    public final RateDialogCallback listener;

    public RateNowListener(BaseActivity activity, String packageName, RateDialogCallback listener) {

        this.activity = activity;
        this.packageName = packageName;
        this.listener = listener;

    }

    @Override
    public void onClick(final DialogInterface dialog) {
        dialog.dismiss();

        /**
         *   @type String  --> "market://details?id="+packageName;
         **/
        RateUtils.openPlayStore(activity, packageName);
        // Reached only if openPlayStore returns normally, which it does once either the market or
        // the web URL starts an activity.
        if (listener != null) {
            listener.onRate();
        }


    }

}
