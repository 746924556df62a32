package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppStyle;

/**
 * A plain dialog in the app's font: a title over a column of rows, shown as soon as it is built.
 */
public class BaseDialog extends Dialog {

    /**
     * Handed in by the screen that opens a dialog.
     */
    public interface Listener {
    }

    /**
     * Null when the opener passes none, as StatisticsDialog and TableDialog do.
     */
    public final Listener listener;
    public final LinearLayout content;

    public BaseDialog(Context context, String title, Listener listener) {
        super(context);
        this.listener = listener;
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(40, 30, 40, 30);
        // The title becomes the first row. addText and addButton append below it in call order.
        addText(title);
        setContentView(content);
    }

    public TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTypeface(AppStyle.typeface);
        content.addView(view);
        return view;
    }

    public Button addButton(String text, View.OnClickListener clickListener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTypeface(AppStyle.typeface);
        button.setOnClickListener(clickListener);
        content.addView(button);
        return button;
    }

    /**
     * Adds a button that closes the dialog.
     */
    public Button addCloseButton(String text) {
        return addButton(text, v -> dismiss());
    }
}
