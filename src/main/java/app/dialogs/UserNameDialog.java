/*
 * Shows a one-line name field, prefilled from the "UserName" preference, and an OK button that
 * saves the trimmed entry and closes the dialog.
 */
package app.dialogs;

import android.widget.EditText;

import com.galsarix.callbreakpluslite.HomeScreen;

import app.common.Prefs;
import dialogs.BaseDialog;

/**
 * Asks the player's name and stores it under "UserName"; a blank entry stores nothing.
 */
public class UserNameDialog extends BaseDialog {
    public final EditText nameInput;

    public UserNameDialog(HomeScreen screen, Listener listener) {
        super(screen, "ENTER YOUR NAME", listener);
        nameInput = new EditText(screen);
        nameInput.setSingleLine(true);
        // Empty if no name has been saved yet.
        nameInput.setText(Prefs.getStringPref("UserName", ""));
        content.addView(nameInput);
        addButton("OK", v -> save());
        show();
    }

    public void save() {
        String name = nameInput.getText().toString().trim();
        // A blank or all-space entry leaves the stored name as it was; the dialog closes either
        // way.
        if (!name.isEmpty()) {
            Prefs.editor.putString("UserName", name);
            Prefs.editor.commit();
        }
        dismiss();
    }
}
