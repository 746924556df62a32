/*
 * Gson type token that keeps the generic Map<Seat, CardView> type at runtime.
 */
package app.game;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class CardMapTypeToken extends TypeToken<Map<Seat, CardView>> {
}
