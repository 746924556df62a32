package app.cyranix.listeners;

import app.common.ActionCallback;
import d.c.a.a.b_2;
import d.c.a.a.t;

/**
 * Used as ShareClickListener's share callback. Confirming only creates and passes a t.
 */
public class RoundStarter implements ActionCallback {

    public RoundStarter(ShareClickListener listener) {
    }

    @Override
    public void onConfirm() {
        t shareApp = new t("Share App Clicked");
        b_2.i().a(shareApp);
    }
}
