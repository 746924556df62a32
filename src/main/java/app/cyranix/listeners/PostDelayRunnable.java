/*
 * The delayed half of a FlipAnimListener flip. It turns the owner's card face up.
 */
package app.cyranix.listeners;

public class PostDelayRunnable implements Runnable {

    public final FlipAnimListener owner;

    public PostDelayRunnable(FlipAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.card.showFace();
    }
}
