/*
 * Shows each seat's score and the round list, and lets the player close the view, end the game or
 * go on. onCreate reads two intent flags, fills the panels and list from the static
 * PlayingActivity score card, then sizes the widgets with AppStyle. Button listeners call the
 * static helpers below, which hide the card, close the playing screen or finish with a new-round
 * or new-game result code. The static scoreBoardHandler lives from onCreate until onDestroy.
 */
package com.galsarix.callbreakpluslite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handler.GameHandler;

import app.core.AppStyle;

import app.common.RateUtils;
import app.common.BaseActivity;

import app.cyranix.listeners.ScoreBoardHandler;
import app.cyranix.listeners.ScoreBoardScrollRunnable;
import app.cyranix.listeners.ScoreBoardCloseListener;
import app.cyranix.listeners.ScoreBoardFirstButtonListener;
import app.cyranix.listeners.ScoreBoardSecondButtonListener;
import app.cyranix.listeners.ScoreBoardTouchListener;

import app.scoreboard.ScoreBoardAdapter;
import app.scoreboard.PlayerScoreView;
import app.scoreboard.UserPointsItem;
import app.game.GameState;
import app.game.Seat;
import app.screen.ActivityResult;

import java.util.HashMap;
import java.util.Map;

public class ScoreBoardActivity extends BaseActivity
{

    private static final String TAG = ScoreBoardActivity.class.getSimpleName();
    /**
     * One panel per seat. onCreate looks up every Seat value here, so each Seat value needs a
     * panel.
     */
    public Map<Seat, PlayerScoreView> userViews = new HashMap<>();

    /**
     * Comes from the "FromButtonClick" extra, default false. True shows the close button, hides
     * the bottom bar, and lets setScoreCardHidden toggle the close button as well.
     */
    public boolean fromButtonClick = false;
    /**
     * Comes from the "EndGame" extra, default false. It decides whether a winner is picked,
     * whether the second button reads "New Game" or "New Round", and which code finishWithResult
     * sends.
     */
    public boolean endGame = false;
    /**
     * The first winning seat when endGame is set; otherwise null, so no panel is highlighted.
     */
    public Seat winner = null;
    public RecyclerView scoreBoardList;

    /**
     * Assigned in onCreate and set to null in onDestroy, so any reader must expect null.
     */
    public static GameHandler scoreBoardHandler;


    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score_board);
        scoreBoardHandler = new ScoreBoardHandler(this, this, "ScoreHandler");

        Intent i = this.getIntent();
        if (i != null)
        {
            // The current field values act as defaults, so a missing extra leaves the flag false.
            fromButtonClick = i.getBooleanExtra("FromButtonClick", fromButtonClick);
            endGame = i.getBooleanExtra("EndGame", endGame);
        }
        // At game end this assumes at least one winner seat; if several are returned, only the
        // first is highlighted.
        winner = endGame ? PlayingActivity.scoreCardData.getWinnerSeats().get(0) : null;

        // Totals come from the shared score card; the loop below reads every seat's entry and its
        // points.
        Map<Seat, UserPointsItem> points = PlayingActivity.scoreCardData.computeTotals();
        userViews.put(Seat.BOTTOM, new PlayerScoreView(Seat.BOTTOM, findViewById(R.id.layoutUserContainerBottom)));
        userViews.put(Seat.LEFT, new PlayerScoreView(Seat.LEFT, findViewById(R.id.layoutUserContainerLeft)));
        userViews.put(Seat.TOP, new PlayerScoreView(Seat.TOP, findViewById(R.id.layoutUserContainerTop)));
        userViews.put(Seat.RIGHT, new PlayerScoreView(Seat.RIGHT, findViewById(R.id.layoutUserContainerRight)));

        for (Seat seat : Seat.values())
        {
            userViews.get(seat).setName(PlayingActivity.allUserHandler.userDataMap.get(seat).getUserName().toUpperCase());

            PlayerScoreView seatView = userViews.get(seat);
            float seatPoints = points.get(seat).points;
            TextView pointsText = seatView.pointsView;
            if (pointsText != null)
            {
                // One decimal in brackets, using the default locale's mark: 12.5 points shows as
                // "(12.5)" and 9 as "(9.0)".
                pointsText.setText(String.format("(%.1f)", seatPoints));
            }
            // With winner null, seat == winner is false for every seat, so nothing is highlighted
            // mid-game.
            userViews.get(seat).setHighlighted(ScoreBoardActivity.this, seat == winner);
        }

        ScoreBoardAdapter scoreBoardAdapter = new ScoreBoardAdapter(this, PlayingActivity.scoreCardData, winner);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scoreBoardList = findViewById(R.id.recyclerViewScoreBoard);
        scoreBoardList.setLayoutManager(layoutManager);
        scoreBoardList.setAdapter(scoreBoardAdapter);
        RateUtils.fadeInChildren(scoreBoardList, 1000);

        // The Handler is created on the main thread, so the scroll task runs there 1000 ms later.
        new Handler().postDelayed(new ScoreBoardScrollRunnable(ScoreBoardActivity.this, scoreBoardAdapter), 1000);

        final Button btnClose = findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new ScoreBoardCloseListener(ScoreBoardActivity.this));
        final Button btnFirst = findViewById(R.id.btnHome);
        btnFirst.setText("End Game");
        btnFirst.setOnClickListener(new ScoreBoardFirstButtonListener(ScoreBoardActivity.this, btnFirst));
        final Button btnSecond = findViewById(R.id.btnContinue);
        btnSecond.setText(endGame ? "New Game" : "New Round");
        btnSecond.setOnClickListener(new ScoreBoardSecondButtonListener(ScoreBoardActivity.this, btnSecond));
        final Button btnThird = findViewById(R.id.btnSeePlaying);
        btnThird.setOnTouchListener(new ScoreBoardTouchListener(ScoreBoardActivity.this));

        // Opened from a button: the close button shows and the bottom bar hides; otherwise the
        // reverse. The see-playing button is visible either way.
        if (fromButtonClick)
        {
            btnClose.setVisibility(View.VISIBLE);
            btnThird.setVisibility(View.VISIBLE);
            findViewById(R.id.llBottomButtons).setVisibility(View.GONE);
        }
        else
        {
            btnClose.setVisibility(View.GONE);
            btnThird.setVisibility(View.VISIBLE);
            findViewById(R.id.llBottomButtons).setVisibility(View.VISIBLE);
        }

        if (!fromButtonClick)
        {
            // When not opened from a button, End Game is shown only in the final round. When
            // opened from a button, its bar is already hidden.
            btnFirst.setVisibility((GameState.getInstance().isFinalRound() ? View.VISIBLE : View.GONE));
        }

        ((TextView) findViewById(R.id.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(26));
        ((TextView) findViewById(R.id.tvTitle)).setTypeface(AppStyle.typeface);
        ((TextView) findViewById(R.id.tvTotalPointsTitle)).setTypeface(AppStyle.typeface);
        ((TextView) findViewById(R.id.tvTotalPointsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(24));
        ((Button) findViewById(R.id.btnHome)).setTypeface(AppStyle.typeface);
        ((Button) findViewById(R.id.btnHome)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        ((Button) findViewById(R.id.btnContinue)).setTypeface(AppStyle.typeface);
        ((Button) findViewById(R.id.btnContinue)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        ((Button) findViewById(R.id.btnSeePlaying)).setTypeface(AppStyle.typeface);
        ((Button) findViewById(R.id.btnSeePlaying)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));

        // The params are edited before the first layout pass, so no requestLayout is needed. Width
        // is three times height: if scaledSize(50) were 60, width = 60 * 150 / 50 = 180.
        int bthHeight = AppStyle.scaledSize(50);
        int buttonWidth = bthHeight * 150 / 50;
        ((LinearLayout.LayoutParams) findViewById(R.id.btnHome).getLayoutParams()).height = bthHeight;
        ((LinearLayout.LayoutParams) findViewById(R.id.btnHome).getLayoutParams()).width = buttonWidth;

        bthHeight = AppStyle.scaledSize(50);
        buttonWidth = bthHeight * 150 / 50;
        ((LinearLayout.LayoutParams) findViewById(R.id.btnContinue).getLayoutParams()).height = bthHeight;
        ((LinearLayout.LayoutParams) findViewById(R.id.btnContinue).getLayoutParams()).width = buttonWidth;

        int playingImageMargin = AppStyle.scaledSize(5);
        // Width and height both come from scaledSize(40), so the see-playing button is square,
        // with a scaled margin of 5 on every side.
        bthHeight = AppStyle.scaledSize(40);
        buttonWidth = AppStyle.scaledSize(40);
        ((ConstraintLayout.LayoutParams) findViewById(R.id.btnSeePlaying).getLayoutParams()).width = bthHeight;
        ((ConstraintLayout.LayoutParams) findViewById(R.id.btnSeePlaying).getLayoutParams()).height = buttonWidth;
        ((ConstraintLayout.LayoutParams) findViewById(R.id.btnSeePlaying).getLayoutParams()).setMargins(playingImageMargin, playingImageMargin, playingImageMargin, playingImageMargin);

        int closeImgMargin = AppStyle.scaledSize(5);
        int closeBtnHeight = AppStyle.scaledSize(40);
        int closeButtonWidth = AppStyle.scaledSize(40);
        ((ConstraintLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams()).width = closeBtnHeight;
        ((ConstraintLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams()).height = closeButtonWidth;
        ((ConstraintLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams()).setMargins(closeImgMargin, closeImgMargin, closeImgMargin, closeImgMargin);

        int pointsCardVMargin = AppStyle.scaledSize(5);
        // A scaled inset of 60 above and below the score card lines.
        pointsCardVMargin = AppStyle.scaledSize(60);
        ((ConstraintLayout.LayoutParams) findViewById(R.id.llLines).getLayoutParams()).topMargin = pointsCardVMargin;
        ((ConstraintLayout.LayoutParams) findViewById(R.id.llLines).getLayoutParams()).bottomMargin = pointsCardVMargin;

        // Plus a scaled padding of 5 inside, on all sides.
        int pointsCardMargin = AppStyle.scaledSize(5);
        findViewById(R.id.llLines).setPadding(pointsCardMargin, pointsCardMargin, pointsCardMargin, pointsCardMargin);
    }

    // Hides or shows the score card; the close button follows it only when opened from a button.
    public static void setScoreCardHidden(ScoreBoardActivity activity, boolean hidden)
    {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        activity.findViewById(R.id.llMainScoreCard).setVisibility(visibility);
        // When not opened from a button, the close button stays hidden as onCreate left it,
        // whatever the card does.
        if (activity.fromButtonClick)
        {
            activity.findViewById(R.id.btnClose).setVisibility(visibility);
        }
    }

    public static RecyclerView getScoreBoardList(ScoreBoardActivity activity)
    {
        return activity.scoreBoardList;
    }

    /**
     * Back presses are swallowed and super is not called, so only the screen's buttons leave it.
     */
    @Override
    public void onBackPressed()
    {
        return;
    }

    public static void finishWithResult(ScoreBoardActivity activity)
    {
        // For example, endGame true sets StartNewGame's code and false sets StartNewRound's, as
        // the activity result before finishing.
        int result = activity.endGame ? ActivityResult.StartNewGame.getCode() : ActivityResult.StartNewRound.getCode();
        activity.setResult(result);
        activity.finishScreen();
    }

    /**
     * These static wrappers let the listener classes trigger the instance actions.
     */
    public static void closePlayingOf(ScoreBoardActivity activity)
    {
        activity.closePlaying();
    }

    public static void finishScreenOf(ScoreBoardActivity activity)
    {
        activity.finishScreen();
    }

    public final void closePlaying()
    {
        setResult(ActivityResult.ClosePlaying.getCode());
        finishScreen();
    }

    public final void finishScreen()
    {
        ScoreBoardActivity.this.finish();
        // This must follow finish: it uses no enter animation (0) and an exit animation from the
        // translate resource.
        ScoreBoardActivity.this.overridePendingTransition(0, R.anim.anim_translate_normal_from_center_to_left);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cleared so that code using the static handler finds null instead of reaching a destroyed
        // activity.
        scoreBoardHandler = null;
    }
}
