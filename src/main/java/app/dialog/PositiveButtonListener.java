package app.dialog;

/**
 * Positive button of the rate dialog: hands the click on, as the negative one does.
 */
public class PositiveButtonListener extends NegativeButtonListener {

    /**
     * Adds no behaviour: only the listener passed in makes it differ from the negative button.
     */
    public PositiveButtonListener(RateAlertBuilder builder, RateAlertBuilder.DialogClickListener listener) {
        super(builder, listener);
    }
}
