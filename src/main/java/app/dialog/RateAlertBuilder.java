package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.common.BaseActivity;

/**
 * Builder of the rate dialog: icon, title and message; RateUtils adds the two buttons.
 */
public class RateAlertBuilder extends AlertDialog.Builder {

    /**
     * What a button of the rate dialog does.
     */
    public interface DialogClickListener {
        void onClick(DialogInterface dialog);
    }

    public RateAlertBuilder(BaseActivity activity, int icon, String title, String message) {
        super(activity);
        setIcon(icon);
        setTitle(title);
        setMessage(message);
        // Not cancelable, so back and outside taps do not close it. One of the buttons RateUtils
        // adds has to.
        setCancelable(false);
    }
}
