/*
 * Decline handler for the rate dialog: closes the dialog, then tells the callback, if there is
 * one, that rating was put off.
 */
package app.common;

import android.content.DialogInterface;

import app.dialog.RateAlertBuilder.DialogClickListener;

public final class RateLaterListener implements DialogClickListener {
    public final RateDialogCallback listener;

    public RateLaterListener(RateDialogCallback listener) {
        this.listener = listener;

    }

    @Override
    public void onClick(final DialogInterface dialog) {
        dialog.dismiss();
        if (listener != null) {
            listener.onRateLater();
        }
    }
}
