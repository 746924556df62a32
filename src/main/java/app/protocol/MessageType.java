/*
 * Message kinds, each holding a name string spelled exactly as its constant, which getName
 * returns; they cover game start, bidding, turns, hand winners, the scoreboard and new rounds or
 * games.
 */
package app.protocol;

public enum MessageType {

    GAME_START("GAME_START"),
    START_PLAYING("START_PLAYING"),
    MSG_TURN_NEXT_USER("MSG_TURN_NEXT_USER"),
    START_BIDDING("START_BIDDING"),
    MSG_BID_NEXT_USER("MSG_BID_NEXT_USER"),
    HANDLE_HAND_WINNER("HANDLE_HAND_WINNER"),
    CREATE_SCORE_BOARD("CREATE_SCORE_BOARD"),
    OPEN_SCORE_BOARD("OPEN_SCORE_BOARD"),
    START_NEW_ROUND("START_NEW_ROUND"),
    START_NEW_GAME("START_NEW_GAME"),
    ;

    public String name;

    MessageType(String strName) {
        name = strName;
    }
    public String getName() {
        return name;
    }
}
