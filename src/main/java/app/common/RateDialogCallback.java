package app.common;

/**
 * Callbacks for the rate dialog
 */
public interface RateDialogCallback {
    /**
     * This function will be executed when the store page is opened to rate the app.
     */
    void onRate();

    /**
     * This function will be executed when the user declines or the dialog is not shown.
     */
    void onRateLater();
}
