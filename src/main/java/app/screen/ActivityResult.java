/*
 * Named activity result codes; getCode returns the int given to each constant.
 */
package app.screen;

public enum ActivityResult {

    ClosePlaying(100),
    StartNewRound(102),
    StartNewGame(101),
    ;
    public int code;

    ActivityResult(int intCode) {
        code = intCode;
    }
    public int getCode() {
        return code;
    }
}
