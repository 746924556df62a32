/*
 * One-method listener with a no-argument, no-result onEvent call.
 */
package app.game;

public interface Callback {
    void onEvent();
}
