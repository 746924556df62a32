package app.dialog;

import android.content.DialogInterface;

/**
 * Positive button of the rate dialog: hands the click on.
 */
public class PositiveButtonListener implements DialogInterface.OnClickListener {
    public final RateAlertBuilder builder;
    public final RateAlertBuilder.DialogClickListener listener;

    public PositiveButtonListener(RateAlertBuilder builder, RateAlertBuilder.DialogClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog);
    }
}
