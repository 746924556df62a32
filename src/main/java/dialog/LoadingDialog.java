package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A small dialog with a status text, shown as soon as it is built and closed by dismiss().
 */
public class LoadingDialog extends Dialog {
    public final TextView statusView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back cannot close it; it stays up until dismiss().
        setCancelable(false);
        statusView = new TextView(context);
        statusView.setPadding(40, 40, 40, 40);
        setContentView(statusView);
        // Shown from the constructor, so building it is enough to put it on screen.
        show();
    }

    public void setStatusText(String text) {
        statusView.setText(text);
    }

    /**
     * Called after dismiss(): clears the status text so a reused dialog starts empty.
     */
    public void release() {
        statusView.setText("");
    }
}
