/*
 * Screen kinds, each paired with an int code returned by getCode.
 */
package app.screen;

public enum ScreenType {

    ScoreBoard(100),
    Profile(101),
    ;
    public int code;

    ScreenType(int intCode) {
        code = intCode;
    }
    public int getCode() {
        return code;
    }
}
