/*
 * Player info for each seat, held in a HashMap with initial capacity four and written by Gson
 * under UserDataMap.
 */
package app.game;

import com.google.gson.annotations.SerializedName;

import app.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserDataMap implements Serializable {
    @SerializedName("UserDataMap")
    public Map<Seat, PlayerInfo> userDataMap;

    public UserDataMap() {
        this.userDataMap = new HashMap<>(4);
    }

    @Override
    public String toString() {
        // The label reads AllUserHandler and mUserList rather than this class's names.
        StringBuilder builder = StringUtils.newBuilder("AllUserHandler{mUserList=").append(this.userDataMap.toString());
        builder.append('}');
        return builder.toString();
    }
}
