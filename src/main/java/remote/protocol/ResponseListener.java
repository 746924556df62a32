package remote.protocol;

import org.json.JSONObject;

/**
 * Told how a game starts: resumed from saved data, or new.
 */
public interface ResponseListener {
    /**
     * resume tells whether data is a saved game to load or the game starts new.
     */
    void onResponse(boolean resume, JSONObject data);
}
