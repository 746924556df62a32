/*
 * Checks the home screen's controls under Robolectric. Each test builds HomeScreen after the
 * splash screen has measured the screen and the name pop-up is marked as shown, clicks one
 * control, and then inspects what that produced: a dialog, a started intent, a view's visibility
 * or drawable, a stored preference, or an analytics log line. Some tests build the next activity
 * from the captured intent (HelpScreen, PlayingActivity) to follow the flow one screen further.
 * The tests share three pieces of state: Prefs, the GameState singleton, and the static
 * BaseActivity.lastClickTime used by the tap guard.
 */
package com.galsarix.callbreakpluslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.common.BaseActivity;
import app.common.Prefs;
import app.dialogs.TableDialog;
import app.dialogs.UserNameDialog;
import app.game.GameState;
import app.game.RoundLimit;
import app.game.Seat;
import game.stats.StatisticsDialog;

/**
 * The home screen's jobs, each through the listener that HomeScreen attaches to its control.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Kept so tests can run pause().resume(), which makes the home screen refresh its buttons in
     * onResume.
     */
    private ActivityController<HomeScreen> controller;
    private HomeScreen home;

    @Before
    public void openHome() {
        // Runs before HomeScreen is built because it measures the screen and card size that every
        // start needs. It also takes the splash screen's own home intent off the started list.
        GameTestSupport.measureScreen();
        // With this flag set, the first-start name dialog is not posted, so
        // ShadowDialog.getLatestDialog returns only the dialogs a test opens itself.
        Prefs.putBooleanPref("NamePopUpShown", true);
        controller = Robolectric.buildActivity(HomeScreen.class).setup();
        home = controller.get();
        // Clears the tap guard so the test's first click is accepted, whatever clicks the setup
        // made.
        BaseActivity.lastClickTime = 0;
    }

    /** The texts under a view, top to bottom. */
    private static List<String> texts(View view) {
        // Walks depth-first and collects text in child order, so the list follows the layout top
        // to bottom. Buttons are TextViews, so their labels are included; views that are neither
        // TextViews nor ViewGroups add nothing.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches on the rendered text. The first match is clicked, and
        // get(0) throws if nothing matched, which fails the test.
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** The name dialog of a first start, which the home screen posts when it opens. */
    private static UserNameDialog firstStartNameDialog() {
        // Clearing the flag makes the new home screen post the name dialog. The screen is started
        // without idling, so the dialog is still queued on the looper (checked just below), and
        // 250 ms of looper time lets it show.
        Prefs.putBooleanPref("NamePopUpShown", false);
        Robolectric.buildActivity(HomeScreen.class).create().start().resume();
        assertNull(ShadowDialog.getLatestDialog());
        GameTestSupport.idle(250);
        UserNameDialog dialog = (UserNameDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstStartAsksNameOnceAndBottomSeatShowsIt() {
        UserNameDialog dialog = firstStartNameDialog();
        // The spaces around the name check that it is trimmed before being stored under UserName.
        dialog.nameInput.setText(" Alice ");
        click(dialog, "OK");
        assertFalse(dialog.isShowing());
        assertEquals("Alice", Prefs.getStringPref("UserName", null));

        // A second start with the name already given: after 500 ms the latest dialog is still the
        // old one, so the screen asked only once.
        Robolectric.buildActivity(HomeScreen.class).setup();
        GameTestSupport.idle(500);
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // A new playing screen reads the stored name for the bottom seat label.
        PlayingActivity playing = GameTestSupport.startPlaying(false).get();
        assertEquals("Alice", ((TextView) playing.findViewById(R.id.tvUserNameBottom)).getText().toString());
    }

    @Test
    public void blankNameStoresNothingAndPlayerStaysGuest() {
        UserNameDialog dialog = firstStartNameDialog();
        // A name of only spaces closes the dialog but stores nothing, so the bottom seat falls
        // back to "Guest".
        dialog.nameInput.setText("   ");
        click(dialog, "OK");
        assertFalse(dialog.isShowing());
        assertNull(Prefs.getStringPref("UserName", null));

        PlayingActivity playing = GameTestSupport.startPlaying(false).get();
        assertEquals("Guest", ((TextView) playing.findViewById(R.id.tvUserNameBottom)).getText().toString());
    }

    @Test
    public void appInfoToggleShowsAndHidesThePanel() {
        View panel = home.findViewById(R.id.layoutAppInfo);
        assertEquals(View.GONE, panel.getVisibility());
        // cbAppInfo toggles the panel between GONE and VISIBLE. The panel holds exactly three
        // lines, in the order asserted.
        home.findViewById(R.id.cbAppInfo).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(List.of("Spades Trick Cards", "Version : 1.0.2", "Developed By : Example Studio"), texts(panel));
        home.findViewById(R.id.cbAppInfo).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    private int background() {
        // The shadow reports which drawable resource the background was inflated from, so each
        // assertion names the table image shown.
        return shadowOf(home.findViewById(R.id.homeScreenBack).getBackground()).getCreatedFromResId();
    }

    /** The guard reads the wall clock, so time passing is told by moving the last accepted tap back. */
    private void tapAfter(View view, long ms) {
        // Moving the last accepted tap back by ms makes the guard see ms of elapsed time without
        // any real waiting.
        BaseActivity.lastClickTime -= ms;
        view.performClick();
    }

    @Test
    public void backgroundTapsCycleAndWrapBehindClickGuard() {
        // Trace: the first tap is accepted (blue to green). A tap 0 ms later and one 1000 ms later
        // are both ignored. A further 250 ms puts the last accepted tap 1250 ms back, which
        // passes. This shows the window is over 1000 ms and at most 1250 ms, and that ignored taps
        // leave lastClickTime unchanged. The colours then go purple, red, blue and wrap to green.
        View back = home.findViewById(R.id.homeScreenBack);
        assertEquals(R.drawable.b_blue, background());
        back.performClick();
        assertEquals(R.drawable.b_green, background());
        tapAfter(back, 0);
        tapAfter(back, 1000);
        assertEquals(R.drawable.b_green, background());
        tapAfter(back, 250);
        assertEquals(R.drawable.b_purple, background());
        tapAfter(back, 1250);
        assertEquals(R.drawable.b_red, background());
        tapAfter(back, 1250);
        assertEquals(R.drawable.b_blue, background());
        tapAfter(back, 1250);
        assertEquals(R.drawable.b_green, background());
    }

    @Test
    public void howToPlayListsFiveSectionsAndCloseReturns() {
        home.findViewById(R.id.btnHowToPlay).performClick();
        // The help screen is opened with an intent, so the test builds it from that intent to
        // check its content.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpScreen.class.getName(), intent.getComponent().getClassName());
        HelpScreen help = Robolectric.buildActivity(HelpScreen.class, intent).setup().get();
        RecyclerView list = help.findViewById(R.id.recyclerViewHelpScreen);
        LinkedHashSet<String> shown = new LinkedHashSet<>();
        // RecyclerView lays out only the rows on screen, so the list is scrolled half a height ten
        // times and the text is gathered at each step. The LinkedHashSet keeps the order in which
        // texts were first seen and drops the repeats from overlapping views.
        for (int i = 0; i < 10; i++) {
            shown.addAll(texts(list));
            list.scrollBy(0, list.getHeight() / 2);
        }
        List<String> expected = new ArrayList<>();
        // Description lines per section: 3, 2, 4, 3 and 2. That gives five titles and fourteen
        // lines, each looked up by the names helpTitleN and helpDescriptionN_L.
        int[] lines = {3, 2, 4, 3, 2};
        for (int s = 1; s <= 5; s++) {
            expected.add(help.getString(help.getResources().getIdentifier("helpTitle" + s, "string", help.getPackageName())));
            for (int l = 1; l <= lines[s - 1]; l++) {
                expected.add(help.getString(help.getResources().getIdentifier("helpDescription" + s + "_" + l, "string", help.getPackageName())));
            }
        }
        assertEquals(expected, new ArrayList<>(shown));

        // Close finishes the help screen instead of starting home again.
        help.findViewById(R.id.btnClose).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void statisticsShowsStoredFigures() {
        // Stored before the click because the dialog reads the figures when it opens. A float of
        // 2.5 is shown as "2.5".
        Prefs.putIntPref("TotalGamesPlayed", 7);
        Prefs.putIntPref("TotalGamesWon", 3);
        Prefs.putFloatPref("UserGameLevel", 2.5f);
        home.findViewById(R.id.btnStatistics).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof StatisticsDialog);
        assertTrue(dialog.isShowing());
        assertEquals(List.of("STATISTICS", "Games Played : 7", "Games Won : 3", "Level : 2.5", "CLOSE"),
                texts(dialog.getWindow().getDecorView()));
        click(dialog, "CLOSE");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateOpensStoreAppOrElseTheWebStore() {
        String pkg = home.getPackageName();
        // Without activity checking, Robolectric records the store-app intent as started, and the
        // screen logs a Rate event marked SUCCESS.
        home.findViewById(R.id.btnRate).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=" + pkg), intent.getData());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(l -> l.msg.startsWith("Rate ") && l.msg.contains("VALUE=SUCCESS")));

        // A device with a browser but no store app.
        Application app = RuntimeEnvironment.getApplication();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves, and checkActivities makes an unresolved start fail, so the
        // store-app intent fails and the screen falls back to the web intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(app).checkActivities(true);
        // The second tap would otherwise fall inside the guard window and be dropped.
        BaseActivity.lastClickTime = 0;
        home.findViewById(R.id.btnRate).performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(web.getData(), intent.getData());
        // Only the fallback intent is recorded; the failed store-app start leaves nothing in the
        // list.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareSendsPlainTextWithNameAndStoreLink() {
        home.findViewById(R.id.btnShare).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The action is SEND itself, not a chooser wrapping it.
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Spades Trick Cards"));
        assertTrue(text, text.contains("http://play.google.com/store/apps/details?id=" + home.getPackageName()));
    }

    @Test
    public void startGameChoosesRoundsAndOpensNewGame() {
        // Set to 3 first so the test can show that choosing rounds resets the count to 1.
        GameState.getInstance().currentRoundNumber = 3;
        assertEquals(0, Prefs.getIntPref("TotalGamesPlayed", 0));
        home.findViewById(R.id.btnStartGame).performClick();
        // Both game buttons are disabled while the round dialog is open. They are enabled again on
        // the next resume (checked at the end).
        assertFalse(home.findViewById(R.id.btnStartGame).isClickable());
        assertFalse(home.findViewById(R.id.btnRestartGame).isClickable());
        TableDialog dialog = (TableDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of("SELECT ROUNDS", "3 ROUNDS", "4 ROUNDS", "5 ROUNDS", "ENDLESS"),
                texts(dialog.getWindow().getDecorView()));
        click(dialog, "4 ROUNDS");
        assertFalse(dialog.isShowing());
        assertEquals(RoundLimit.FOUR, GameState.getInstance().totalRounds);
        assertEquals(1, GameState.getInstance().currentRoundNumber);
        // A game is counted as played when it starts, so the count goes from 0 to 1 here.
        assertEquals(1, Prefs.getIntPref("TotalGamesPlayed", 0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), intent.getComponent().getClassName());
        // No Resume extra means the playing screen deals a new game.
        assertFalse(intent.hasExtra("Resume"));

        Robolectric.buildActivity(PlayingActivity.class, intent).setup();
        // Five seconds of looper time lets the deal finish: 52 cards over four seats gives 13 in
        // the bottom hand.
        GameTestSupport.idle(5000);
        assertEquals(13, PlayingActivity.allUserHandler.userDataMap.get(Seat.BOTTOM).cards.size());
        assertEquals(RoundLimit.FOUR, GameState.getInstance().totalRounds);

        controller.pause().resume();
        assertTrue(home.findViewById(R.id.btnStartGame).isClickable());
    }

    @Test
    public void resumeShowsOnlyWithSavedGameAndOpensPlayingToResume() {
        assertEquals(View.GONE, home.findViewById(R.id.btnRestartGame).getVisibility());
        // Any stored string counts as a saved game. The button is checked in onResume, hence the
        // pause and resume that follow.
        Prefs.editor.putString("ResumeGameData", "{}").commit();
        controller.pause().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnRestartGame).getVisibility());
        home.findViewById(R.id.btnRestartGame).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("Resume", false));
    }

    @Test
    public void backClosesTheApp() {
        // Both key events are needed, because the back press takes effect on key up.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
