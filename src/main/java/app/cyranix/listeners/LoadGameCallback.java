/*
 * Last step of restoring a saved game. It closes the loading dialog, reads the saved phase from
 * the response's KeyGamePhase entry and resumes play through the activity method that matches that
 * phase. The turn and bid branches take their seat from what GameState holds at that moment, not
 * from the response.
 */
package app.cyranix.listeners;

import com.galsarix.callbreakpluslite.PlayingActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.game.Callback;
import app.game.GameState;
import json.JsonHelper;
import app.protocol.MessageType;
import dialog.LoadingDialog;

public class LoadGameCallback implements Callback {

    public final PlayingActivity activity;
    public final JSONObject response;

    public LoadGameCallback(PlayingActivity activity, JSONObject response) {

        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onEvent() {
        if (activity.progressDialog != null) {
            LoadingDialog progressDialog = activity.progressDialog;
            progressDialog.dismiss();
            progressDialog.release();
        }
        // savedType stays null when KeyGamePhase is absent, because getString throws, and then no
        // phase method is called.
        MessageType savedType = null;
        try {
            // The phase is kept as a string value of its own and turned into a MessageType by
            // JsonHelper.
            savedType = JsonHelper.getInstance().fromJson(response.getString("KeyGamePhase"), MessageType.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null != savedType) {
            // Each branch resumes exactly one phase. A value that matches none of them falls
            // through, and nothing further runs.
            if (savedType == MessageType.GAME_START) {
                activity.startRound();
            } else if (savedType == MessageType.MSG_TURN_NEXT_USER) {
                activity.sendTurnNextUser(GameState.getInstance().currentTurnUserSeat);
            } else if (savedType == MessageType.MSG_BID_NEXT_USER) {
                activity.sendBidNextUser(GameState.getInstance().currentBidderSeat);
            } else if (savedType == MessageType.CREATE_SCORE_BOARD) {
                activity.recordScoreBoard();
            } else if (savedType == MessageType.OPEN_SCORE_BOARD) {
                activity.showScoreBoard(false, GameState.getInstance().isFinalRound());
            } else if (savedType == MessageType.START_BIDDING) {
                activity.startBidding();
            } else if (savedType == MessageType.START_PLAYING) {
                activity.startPlaying();
            } else if (savedType == MessageType.HANDLE_HAND_WINNER) {
                activity.handleHandWinner();
            } else if (savedType == MessageType.START_NEW_ROUND) {
                activity.startNewRound();
            } else if (savedType == MessageType.START_NEW_GAME) {
                // A new game is started through NewGameCallback itself rather than through an
                // activity method.
                new NewGameCallback(activity).onEvent();
            }
        }
    }
}
