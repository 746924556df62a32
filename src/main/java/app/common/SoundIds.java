/*
 * Fixed int constants named after the four sound resources that SoundPlayer loads.
 */
package app.common;

public final class SoundIds {
    public final static int sound_buttonclick = 2131427328;
    public final static int sound_carddistibute = 2131427329;
    public final static int sound_cardthrow = 2131427330;

    public final static int sound_winnerhand = 2131427331;
}
