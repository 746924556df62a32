/*
 * A Runnable that PlayerInfo.showMessage posts with a delay; it hides that player's message bubble
 * and then runs the optional callback.
 */
package app.game;

public class PlayerHideTask implements Runnable {
    public final PlayerInfo player;
    public final Callback callback;

    public PlayerHideTask(PlayerInfo player, Callback callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void run() {
        player.resetMessage();
        if (callback != null) {
            callback.onEvent();
        }
    }
}
