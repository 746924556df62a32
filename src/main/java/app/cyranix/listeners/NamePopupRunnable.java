/*
 * Sets the NamePopUpShown preference to true and then opens the user-name dialog on the home
 * screen. The flag is therefore written before the dialog appears.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.HomeScreen;

import app.common.Prefs;
import app.dialogs.UserNameDialog;

public class NamePopupRunnable implements Runnable {

    public final HomeScreen screen;

    public NamePopupRunnable(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Prefs.putBooleanPref("NamePopUpShown", true);
        new UserNameDialog(screen, null);
    }
}
