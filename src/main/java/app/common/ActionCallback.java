package app.common;

/**
 * Callback notified before an action is performed
 */
public interface ActionCallback {
    /**
     * This function will be executed right before the action starts.
     */
    void onConfirm();

}
