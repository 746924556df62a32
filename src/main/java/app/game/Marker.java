package app.game;

/**
 * An empty interface used only as a type tag.
 */
public interface Marker {
}
