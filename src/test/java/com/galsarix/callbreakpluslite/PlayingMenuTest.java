/*
 * Tests the playing screen's menu panel and corner controls under Robolectric. Each test picks a
 * four-round game, opens PlayingActivity through GameTestSupport, clicks views, and then reads
 * back preferences, PlayingActivity's statics, drawable resource ids, the sound pool, the
 * vibrator, or started intents. Tests that need game progress (the player's turn, finished tricks,
 * the end of the game) call playUntil, which bids 3 and plays the first allowed card until a
 * condition holds. Parallel arrays map each stored code or speed to its radio button, image and
 * label.
 */
package com.galsarix.callbreakpluslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.List;

import app.common.BaseActivity;
import app.common.Prefs;
import app.common.SoundPlayer;
import app.game.CardView;
import app.game.GameState;
import app.game.PlayerInfo;
import app.game.RoundLimit;
import app.game.TrickResult;
import menu.MenuDialog;

/** The corner controls and the menu panel of the playing screen, through the views it sets up. */
@RunWith(RobolectricTestRunner.class)
public class PlayingMenuTest {

    /**
     * Index i is the stored TableColor code, and it lines up with COLOR_IMAGES: code 3 is the
     * purple button and b_purple.
     */
    private static final int[] COLOR_BUTTONS = {R.id.rbTableColorRed, R.id.rbTableColorBlue, R.id.rbTableColorGreen, R.id.rbTableColorPurple};
    private static final int[] COLOR_IMAGES = {R.drawable.b_red, R.drawable.b_blue, R.drawable.b_green, R.drawable.b_purple};
    /**
     * SPEED_BUTTONS, SPEEDS and SPEED_LABELS line up by index: 0 is slow (1.2), 1 is medium (1.0)
     * and 2 is fast (0.6).
     */
    private static final int[] SPEED_BUTTONS = {R.id.rbSpeedSlow, R.id.rbSpeedMedium, R.id.rbSpeedFast};
    private static final float[] SPEEDS = {1.2f, 1.0f, 0.6f};
    private static final String[] SPEED_LABELS = {"GAME SPEED(SLOW)", "GAME SPEED(MEDIUM)", "GAME SPEED(FAST)"};

    private PlayingActivity a;

    @Before
    public void openGame() {
        // as the home screen's round choice does before it opens the playing screen
        GameTestSupport.chooseRounds(RoundLimit.FOUR);
        a = GameTestSupport.startPlaying(false).get();
        // Resets the tap guard so the first click in a test is not dropped.
        BaseActivity.lastClickTime = 0;
    }

    private <T extends View> T view(int id) {
        // The return type comes from the caller's target, which saves a cast at each call site.
        return a.findViewById(id);
    }

    private void openMenu() {
        // On this screen btnBack opens the menu panel rather than leaving the game.
        view(R.id.btnBack).performClick();
    }

    private int tableImage() {
        return shadowOf(view(R.id.ivBackGround).getBackground()).getCreatedFromResId();
    }

    private boolean clickSoundPlayed() {
        // The shadow records every resource the SoundPlayer's pool played since the last
        // clearPlayed.
        return shadowOf(SoundPlayer.getInstance(a).pool).wasResourcePlayed(R.raw.sound_buttonclick);
    }

    @Test
    public void menuButtonAndBackKeyOpenTheMenuAndCloseHidesIt() {
        View menu = view(R.id.layoutMenu);
        assertEquals(View.GONE, menu.getVisibility());
        openMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
        view(R.id.ivCloseMenu).performClick();
        assertEquals(View.GONE, menu.getVisibility());

        // The back key opens the menu instead of finishing the activity.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void leaveReturnsHomeWhereTheSavedGameIsOffered() {
        // Plays on to the player's turn so a game is in progress. Leaving then stores
        // ResumeGameData, which a new home screen offers as RESUME GAME.
        GameTestSupport.playUntil(a, 3, () -> GameState.getInstance().bottomUserTurn, 60000);
        openMenu();
        view(R.id.btnLeavePlaying).performClick();
        assertTrue(a.isFinishing());
        assertNotNull(Prefs.getStringPref("ResumeGameData", null));

        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Button resume = home.findViewById(R.id.btnRestartGame);
        assertEquals(View.VISIBLE, resume.getVisibility());
        assertEquals("RESUME GAME", resume.getText().toString());
    }

    @Test
    public void soundSwitchStoresThePreferenceAndOffPlaysNothing() {
        openMenu();
        CompoundButton sound = view(R.id.rbSound);
        assertTrue(sound.isChecked());
        ShadowSoundPool pool = shadowOf(SoundPlayer.getInstance(a).pool);
        // Cleared before each check so that only the sound from the next click counts.
        pool.clearPlayed();
        view(R.id.rbTableColorRed).performClick();
        assertTrue(clickSoundPlayed());
        // the ringer silent mutes sound until it is back to normal
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // A silent ringer mutes the click even with the sound switch on, and normal mode brings it
        // back.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        pool.clearPlayed();
        view(R.id.rbTableColorBlue).performClick();
        assertFalse(clickSoundPlayed());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        view(R.id.rbTableColorRed).performClick();
        assertTrue(clickSoundPlayed());

        // Turning sound off stores false, after which no click plays anything, including the menu
        // button's.
        sound.performClick();
        assertFalse(Prefs.getBooleanPref("SoundsPref", true));
        pool.clearPlayed();
        view(R.id.rbTableColorBlue).performClick();
        view(R.id.btnBack).performClick();
        assertFalse(clickSoundPlayed());
    }

    @Test
    public void playersTurnVibratesOnlyWhileVibrationIsOn() {
        openMenu();
        CompoundButton vibration = view(R.id.rbVibration);
        assertTrue(vibration.isChecked());
        // Vibration is turned off before any turn, so reaching the player's turn records 0 ms.
        vibration.performClick();
        assertFalse(Prefs.getBooleanPref("VibrationPref", true));
        Vibrator vibrator = (Vibrator) a.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        assertTrue(GameTestSupport.playUntil(a, 3, () -> GameState.getInstance().bottomUserTurn, 60000));
        assertEquals(0, shadowOf(vibrator).getMilliseconds());

        vibration.performClick();
        assertTrue(Prefs.getBooleanPref("VibrationPref", false));
        // First plays past the current turn, for at most 10 s, so that the next player's turn is a
        // new one that can vibrate. The shadow then reports 250 ms.
        GameTestSupport.playUntil(a, 3, () -> !GameState.getInstance().bottomUserTurn, 10000);
        assertTrue(GameTestSupport.playUntil(a, 3, () -> GameState.getInstance().bottomUserTurn, 60000));
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void gameSpeedShowsStoredChoiceAndStoresTheNewOne() {
        openMenu();
        // Medium is checked when no speed has been stored. A new choice is stored, relabelled and
        // applied to the static gameSpeed at once.
        assertTrue(((CompoundButton) view(R.id.rbSpeedMedium)).isChecked());
        view(R.id.rbSpeedFast).performClick();
        assertEquals(0.6f, Prefs.getFloatPref("GameSpeed", 0), 0);
        assertEquals("GAME SPEED(FAST)", ((TextView) view(R.id.tvTextGameSpeed)).getText().toString());
        assertEquals(0.6f, PlayingActivity.gameSpeed, 0);
    }

    @Test
    public void speedValuesMapBothWays() {
        for (int i = 0; i < SPEEDS.length; i++) {
            openMenu();
            // A different button is clicked first, so clicking SPEED_BUTTONS[i] is always a
            // change, since clicking a radio button that is already checked changes nothing. For
            // example, with i = 0 the test clicks medium and then slow, which stores 1.2 and shows
            // GAME SPEED(SLOW).
            view(SPEED_BUTTONS[(i + 1) % 3]).performClick();
            view(SPEED_BUTTONS[i]).performClick();
            assertEquals(SPEEDS[i], Prefs.getFloatPref("GameSpeed", 0), 0);
            assertEquals(SPEED_LABELS[i], ((TextView) view(R.id.tvTextGameSpeed)).getText().toString());

            // The preference is written directly and gameSpeed is set to medium, so after
            // reopening, the checked button, the label and gameSpeed can only have come from
            // reading the stored value.
            Prefs.putFloatPref("GameSpeed", SPEEDS[i]);
            PlayingActivity.gameSpeed = 1.0f;
            view(R.id.ivCloseMenu).performClick();
            openMenu();
            assertTrue(((CompoundButton) view(SPEED_BUTTONS[i])).isChecked());
            assertEquals(SPEED_LABELS[i], ((TextView) view(R.id.tvTextGameSpeed)).getText().toString());
            assertEquals(SPEEDS[i], PlayingActivity.gameSpeed, 0);
        }
    }

    @Test
    public void tableColourChangesTheTableAtOnceAndIsGreenByDefault() {
        // The table starts green. Choosing purple stores code 3 and swaps the image without
        // reopening.
        assertEquals(R.drawable.b_green, tableImage());
        openMenu();
        assertTrue(((CompoundButton) view(R.id.rbTableColorGreen)).isChecked());
        view(R.id.rbTableColorPurple).performClick();
        assertEquals(3, Prefs.getIntPref("TableColor", -1));
        assertEquals(R.drawable.b_purple, tableImage());
    }

    @Test
    public void tableColourCodesMapBothWays() {
        openMenu();
        for (int code = 0; code < 4; code++) {
            view(COLOR_BUTTONS[code]).performClick();
            assertEquals(code, Prefs.getIntPref("TableColor", -1));
            assertEquals(COLOR_IMAGES[code], tableImage());
        }
        for (int code = 0; code < 4; code++) {
            // The second loop stores each code directly and reopens the menu, which must check the
            // matching button and load that table image.
            Prefs.putIntPref("TableColor", code);
            view(R.id.ivCloseMenu).performClick();
            openMenu();
            assertTrue(((CompoundButton) view(COLOR_BUTTONS[code])).isChecked());
            assertEquals(COLOR_IMAGES[code], tableImage());
        }
    }

    @Test
    public void roundInfoShowsPlayersRoundsAndCurrentRound() {
        View panel = view(R.id.layoutRoundInfo);
        // The round info panel shows four players, the four rounds chosen in setup, and round 1.
        view(R.id.cbRoundInfo).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Total Players : 4", ((TextView) view(R.id.tvTotalPlayers)).getText().toString());
        assertEquals("Total Round : 4", ((TextView) view(R.id.tvTotalRounds)).getText().toString());
        assertEquals("Current Round : 1", ((TextView) view(R.id.tvCurrentRound)).getText().toString());
        view(R.id.cbRoundInfo).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    private List<String> ranks(int id) {
        // The remaining-cards text lists ranks joined by dashes.
        return Arrays.asList(((TextView) view(id)).getText().toString().split("-"));
    }

    @Test
    public void remainingCardsListsHeldRanksAfterEveryCard() {
        // Five cards means one full trick plus one more. The number of ranks listed across all
        // suits must equal the cards still held by all seats.
        GameTestSupport.playUntil(a, 3, () -> a.playedCards.size() == 5, 60000);
        view(R.id.cbRemainingCardHistory).performClick();
        assertEquals(View.VISIBLE, view(R.id.layoutRemainingCards).getVisibility());
        int held = 0;
        for (PlayerInfo p : PlayingActivity.allUserHandler.userDataMap.values()) {
            held += p.cards.size();
        }
        int listed = ranks(R.id.tvSpadeValue).size() + ranks(R.id.tvHeartValue).size()
                + ranks(R.id.tvDiamondValue).size() + ranks(R.id.tvClubValue).size();
        assertEquals(held, listed);
        CardView gone = a.playedCards.get(0);
        // Indexed by the ordinal of getCardSuit, so the text view order must follow the suit
        // enum's order.
        int[] ids = {R.id.tvSpadeValue, R.id.tvHeartValue, R.id.tvClubValue, R.id.tvDiamondValue};
        // Ranks above 10 are shown by letter: 14 is A, 13 K, 12 Q and 11 J, while others stay as
        // digits, so a 10 is listed as "10".
        String name = gone.getCardRank() == 14 ? "A" : gone.getCardRank() == 13 ? "K" : gone.getCardRank() == 12 ? "Q" : gone.getCardRank() == 11 ? "J" : "" + gone.getCardRank();
        assertFalse(ranks(ids[gone.getCardSuit().ordinal()]).contains(name));

        // Plays until the playing screen queues another activity. peekNextStartedActivity leaves
        // it queued. By then every suit shows "--", meaning no ranks are left.
        GameTestSupport.playUntil(a, 3, () -> shadowOf(a).peekNextStartedActivity() != null, 120000);
        for (int id : ids) {
            assertEquals("--", ((TextView) view(id)).getText().toString());
        }
    }

    @Test
    public void trickHistoryPagesEachTrickAndMovesToTheNewest() {
        view(R.id.cbCenterCardHistory).performClick();
        assertEquals(View.VISIBLE, view(R.id.frmHistory).getVisibility());
        ViewPager pager = view(R.id.viewpagerHistory);
        // The pager has no pages before the first trick finishes.
        assertEquals(0, pager.getAdapter().getCount());

        GameTestSupport.playUntil(a, 3, () -> PlayingActivity.centerCardsHistory.historyItems.size() == 2, 60000);
        // Gives the pager time to take the second trick and move to it, so the current item is 1,
        // the newest.
        GameTestSupport.idle(500);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TrickResult trick = PlayingActivity.centerCardsHistory.historyItems.get(1);
        // Each page has one image per card of the trick, in the order of the trick's centerCards
        // map, followed by a TextView with the winning seat's name at index 4.
        ViewGroup page = (ViewGroup) pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(4, trick.centerCards.size());
        assertEquals(5, page.getChildCount());
        int i = 0;
        for (CardView card : trick.centerCards.values()) {
            assertEquals(card.getImageInt(), shadowOf(((ImageView) page.getChildAt(i++)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(PlayingActivity.allUserHandler.userDataMap.get(trick.winnerSeat).getUserName(),
                ((TextView) page.getChildAt(4)).getText().toString());
    }

    @Test
    public void privacyAndFeedbackStartTheirIntentsAndTermsStaysHidden() {
        openMenu();
        // Terms and conditions stays hidden. Privacy opens a web page through ACTION_VIEW.
        assertEquals(View.GONE, view(R.id.btnTermAndConditions).getVisibility());
        view(R.id.btnPrivacyPolicy).performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://studio.example/privacypolicy", privacy.getDataString());

        view(R.id.btnFeedBack).performClick();
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Spades Trick Cards for Android (v - 1.0.2)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // no mail app: nothing opens, no crash
        shadowOf(a.getApplication()).checkActivities(true);
        view(R.id.btnFeedBack).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void playersSeatPanelOpensMenuDialogThatCloses() {
        // Tapping the player's seat panel opens a MenuDialog. Its first child shows the player's
        // name, "Guest" here since none is stored, and its last child closes it.
        view(R.id.llMainUserBottom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MenuDialog);
        assertTrue(dialog.isShowing());
        MenuDialog menu = (MenuDialog) dialog;
        assertEquals("Guest", ((TextView) menu.content.getChildAt(0)).getText().toString());
        menu.content.getChildAt(menu.content.getChildCount() - 1).performClick();
        assertFalse(dialog.isShowing());
    }
}
