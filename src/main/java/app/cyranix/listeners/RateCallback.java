package app.cyranix.listeners;

import app.common.RateDialogCallback;
import d.c.a.a.b_2;
import d.c.a.a.t;

public class RateCallback implements RateDialogCallback {

    /**
     * The listener argument is not stored.
     */
    public RateCallback(RateClickListener listener) {
    }

    /**
     * Both outcomes send a Rate t with ONCLICK TRUE; only VALUE differs.
     */
    @Override
    public void onRateLater() {
        t rate = new t("Rate");
        rate.b.a("VALUE", "FAILED");
        rate.b.a("ONCLICK", "TRUE");
        b_2.i().a(rate);
    }

    @Override
    public void onRate() {
        t rate = new t("Rate");
        rate.b.a("VALUE", "SUCCESS");
        rate.b.a("ONCLICK", "TRUE");
        b_2.i().a(rate);
    }
}
