package menu;

import com.galsarix.callbreakpluslite.PlayingActivity;

import app.common.Prefs;
import app.game.Seat;
import dialogs.BaseDialog;

/**
 * Opened from the player's own seat: shows the player's name and level.
 */
public class MenuDialog extends BaseDialog {

    public MenuDialog(PlayingActivity activity, Listener listener) {
        // The title is BOTTOM's user name, so allUserHandler must already hold that seat when the
        // menu opens.
        super(activity, PlayingActivity.allUserHandler.userDataMap.get(Seat.BOTTOM).getUserName(), listener);
        addText(String.format("Level : %.1f", Prefs.getFloatPref("UserGameLevel", 1.0f)));
        addCloseButton("CLOSE");
        show();
    }
}
