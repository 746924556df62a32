package app.game;

/**
 * Told which card a seat has picked in its turn.
 */
public interface Marker {
    void onCardPicked(int position);
}
