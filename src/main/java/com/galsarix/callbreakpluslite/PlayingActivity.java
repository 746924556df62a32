/*
 * Runs the table screen of a four-seat trick-taking card game in which spades beat the other
 * suits: the BOTTOM seat plays by touch, and the LEFT, TOP and RIGHT seats use built-in bidding
 * and card-choice rules. onCreate builds one PlayerInfo per seat into the static allUserHandler,
 * then hands either a saved JSON snapshot or a fresh start to a MessageRouter. A round moves
 * through startRound, startBidding with handleBidForUser, startPlaying with chooseRobotCard and
 * playCard, handleHandWinner, recordScoreBoard and startNewRound. These steps are linked by
 * listener and runnable objects that fire when an animation ends or after a delay on
 * gameTimerHandler, and the durations are scaled by gameSpeed. The phase methods save the whole
 * game state through changeGamePhaseState into a preference that loadGame can rebuild from, and
 * many steps fire their callback only while gameTimerHandler is non-null, so nulling it in
 * exitToMenu or onDestroy halts the chain.
 */
package com.galsarix.callbreakpluslite;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import handler.GameHandler;

import json.JsonHelper;

import app.core.AppStyle;

import app.cyranix.listeners.ActionChainCallback;
import app.cyranix.listeners.RateDialogAnalyticsCallback;
import app.cyranix.listeners.BottomRearrangeListener;
import app.cyranix.listeners.CardHideAnimationListener;
import app.cyranix.listeners.CardMoveAnimationListener;
import app.cyranix.listeners.CardTouchListener;
import app.cyranix.listeners.CenterCardAnimListener;
import app.cyranix.listeners.CenterHistoryToggleListener;
import app.cyranix.listeners.CloseClickListener;
import app.cyranix.listeners.DelayedStartCallback;
import app.cyranix.listeners.FeedbackClickListener;
import app.cyranix.listeners.FlipAnimListener;
import app.cyranix.listeners.GameSpeedListener;
import app.cyranix.listeners.TrickStartRunnable;
import app.cyranix.listeners.LoadGameCallback;
import app.cyranix.listeners.LoadGameCompleteRunnable;
import app.cyranix.listeners.LoadGameFinisher;
import app.cyranix.listeners.LoadGameRunnable;
import app.cyranix.listeners.MenuClickListener;
import game.play.listener.MessageRouter;
import app.cyranix.listeners.NewGameCallback;
import app.cyranix.listeners.OpenScoreBoardRunnable;
import app.cyranix.listeners.PagerAdvanceRunnable;
import app.cyranix.listeners.PlayClickListener;
import app.cyranix.listeners.PlayingActionClickListener;
import app.cyranix.listeners.PlayingHandler;
import app.cyranix.listeners.PlayingOptionClickListener;
import app.cyranix.listeners.PrivacyClickListener;
import app.cyranix.listeners.RefreshRunnable;
import app.cyranix.listeners.RemainingHistoryToggleListener;
import app.cyranix.listeners.ResultCallback;
import app.cyranix.listeners.RobotRearrangeListener;
import app.cyranix.listeners.RoundStartAnimHelper;
import app.cyranix.listeners.RoundStartAnimListener;
import app.cyranix.listeners.SoundCheckListener;
import app.cyranix.listeners.TableColorListener;
import app.cyranix.listeners.TermsClickListener;
import app.cyranix.listeners.ToggleCheckListener;
import app.cyranix.listeners.VibrationCheckListener;

import app.common.AnimationLoader;
import app.common.BaseActivity;
import app.common.Prefs;
import app.common.RateUtils;
import app.common.SoundPlayer;

import app.tracking.core.events.AnalyticsClient;
import app.tracking.core.events.AnalyticsEvent;

import app.protocol.MessageType;

import app.screen.ActivityResult;
import app.screen.ScreenType;

import app.scoreboard.RoundData;
import app.scoreboard.ScoreBoardData;

import app.game.Callback;
import app.game.CardRegistry;
import app.game.CardSuit;
import app.game.CardView;
import app.game.CenterHistoryCards;
import app.game.Dimens;
import app.game.GameState;
import app.game.HandPagerAdapter;
import app.game.PlayerInfo;
import app.game.RankAscComparator;
import app.game.Seat;
import app.game.SpadeFirstRankComparator;
import app.game.TrickResult;
import app.game.Marker;
import app.game.UserDataMap;

import app.game.ui.RemainingCardsRenderer;

import dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the whole game screen. Seat, score and history data live in static fields, which outlive a
 * single instance of the activity, so onCreate empties them before rebuilding. The empty onClick
 * satisfies View.OnClickListener, while the controls set up in onCreate and the menu get their own
 * listener objects.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG = "PlayingActivity";

    /**
     * Loading dialog created in onCreate; showScoreBoard dismisses and releases it before the
     * score board opens.
     */
    public LoadingDialog progressDialog;
    /**
     * Receives turn and bid hand-offs as Messages: what 0 comes from sendTurnNextUser and what 1
     * from sendBidNextUser, with the target Seat in obj. It is nulled in onDestroy, after which
     * those senders skip the message.
     */
    public GameHandler playingHandler;

    // handler for delayed game steps
    public GameHandler gameTimerHandler;
    /**
     * Cards in the current trick, keyed by the seat that played them, in play order (so the first
     * key is the lead). It is empty between tricks,
     * and the trick logic treats its size (0 to 3) as the number of cards already played.
     */
    public HashMap<Seat, CardView> center4Cards = new LinkedHashMap<>();
    /**
     * Every card played so far this round. The robot logic subtracts the current trick from it to
     * learn which cards left play in earlier tricks. It is cleared in resetRound.
     */
    public ArrayList<CardView> playedCards = new ArrayList<>();
    /**
     * Full deck of CardView objects, created once by createCardsAndAddToFrame and reshuffled
     * before each deal, so the same views are reused across rounds. startRound deals it in blocks
     * by index: 0-12 to BOTTOM, 13-25 to LEFT, 26-38 to TOP and the rest to RIGHT. loadGame maps
     * saved cards back onto it through indexOfDefaultCard.
     */
    public ArrayList<CardView> defaultCards = new ArrayList<>();

    /**
     * Container the card views are drawn in. createCardsAndAddToFrame and rearrangeCenterCards add
     * a card only when it has no parent yet, so these methods do not add a view twice.
     */
    public FrameLayout cardsFrame;
    /**
     * Bid picker for the human seat. handleBidForUser shows it for BOTTOM, and bidButtonClick
     * hides it once a valid bid is tapped.
     */
    public View bottomBidLayout;
    /**
     * One shared touch listener for the human hand. It is given to the BOTTOM PlayerInfo and
     * reattached to each bottom card whenever startRound or rearrangeBottomUserCards lays the hand
     * out.
     */
    public View.OnTouchListener mCustomCardTouchListener;
    public CardView selectedCard = null;
    /**
     * Seat-to-PlayerInfo map for the four seats. It is static, so it outlives this activity;
     * onCreate clears it and refills it with views from the current layout, and loadGame copies
     * saved values into these entries instead of replacing them.
     */
    public static UserDataMap allUserHandler = new UserDataMap();
    /**
     * Marker passed to chooseRobotCard for the BOTTOM seat, kept while the game waits for the user
     * to touch a card. Robot seats pass their Marker straight to playCard instead.
     */
    public Marker pendingTurnCallback;
    /**
     * Callback passed to handleBidForUser for the BOTTOM seat, kept while the bid picker is on
     * screen.
     */
    public Callback pendingCallback;
    /**
     * Finished rounds, one RoundData appended per call to recordScoreBoard. onCreate clears it,
     * and loadGame replaces the object with the saved copy.
     */
    public static ScoreBoardData scoreCardData = new ScoreBoardData();
    /**
     * Completed tricks, one TrickResult each from addCenterCardsHistory, shown by historyPager. It
     * is cleared in onCreate and in resetRound.
     */
    public static CenterHistoryCards centerCardsHistory = new CenterHistoryCards();
    /**
     * Multiplier applied to animation lengths and scheduled delays, so larger values slow play
     * down. setMenuVisibleState reads it from the GameSpeed preference, where 1.2, 1.0 and 0.6 map
     * to slow, medium and fast. At 0.6 the 1000 ms pause after a trick in handleHandWinner becomes
     * 600 ms.
     */
    public static float gameSpeed=1.0f;
    /**
     * Pager over centerCardsHistory. resetRound and addCenterCardsHistory call
     * notifyDataSetChanged on its adapter after changing the list.
     */
    public ViewPager historyPager;
    /**
     * Y of the laid-out bottom row, -1 until the hand is first placed. startRound and
     * rearrangeBottomUserCards set it to the first computed Y, which is screenHeight minus the
     * card height.
     */
    public float cardStartY = -1;

    /**
     * Builds the seat views and the menu, resets the shared static data, then starts the game.
     * When the intent asks to resume and the ResumeGameData snapshot is non-empty, the snapshot
     * goes to MessageRouter.start(true, ...); otherwise start(false, null) begins a fresh game.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_screen);
        progressDialog = new LoadingDialog(this);

        // The Resume extra defaults to false, so a missing intent or a missing extra starts a new
        // game.
        boolean isResumeGame = false;
        if (getIntent() != null) {
            isResumeGame = getIntent().getBooleanExtra("Resume", false);
        }

        // CLEAR PREV DATA
        allUserHandler.userDataMap.clear();
        // These containers are static and can still hold data from an earlier game screen. Without
        // clearing them, old seats, rounds and tricks would mix into this game.
        scoreCardData.scoreDataList.clear();
        centerCardsHistory.historyItems.clear();
        // The renderer's flag is static as well, so it is reset together with the containers.
        RemainingCardsRenderer.initialized = false;

        cardsFrame = findViewById(R.id.frmCards);

        // FMR BOTTOM BID LAYOUT
        bottomBidLayout = findViewById(R.id.fmrBottomBidLayout);
        // Stays hidden until handleBidForUser runs for the BOTTOM seat.
        bottomBidLayout.setVisibility(View.GONE);

        // MENU BACK BUTTON
        Button btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new PlayingOptionClickListener(this));
        // Besides hiding the menu, this call binds the menu's controls and loads gameSpeed from
        // preferences. That puts the saved speed in place before any animation uses it.
        setMenuVisibleState(false);

        // MENU ANIMATION/MODAL CHECKBOXES
        CheckBox cbCenterCardHistory = findViewById(R.id.cbCenterCardHistory);
        CheckBox cbRemainingCardHistory = findViewById(R.id.cbRemainingCardHistory);
        cbCenterCardHistory.setOnCheckedChangeListener(new CenterHistoryToggleListener(this));
        cbRemainingCardHistory.setOnCheckedChangeListener(new RemainingHistoryToggleListener(this));

        // MENU ANIMATION/MODAL BUTTONS
        Button btnOpenScoreCard= findViewById(R.id.btnOpenScoreCard);
        btnOpenScoreCard.setOnClickListener(new PlayingActionClickListener(this));

        CheckBox cbRoundInfo = findViewById(R.id.cbRoundInfo);
        cbRoundInfo.setOnCheckedChangeListener(new ToggleCheckListener(this));

        // DECLARE CARDS CLICK LISTENER
        mCustomCardTouchListener = new CardTouchListener(this);

        // MAIN USER BOTTOM
        LinearLayout llMainUserBottom = findViewById(R.id.llMainUserBottom);
        llMainUserBottom.setOnClickListener(new MenuClickListener(this));
        // Only the human seat is given the card touch listener; the three robot seats below pass
        // null.
        PlayerInfo mainUser = new PlayerInfo(this,
                Seat.BOTTOM,
                llMainUserBottom,
                (TextView)findViewById(R.id.tvUserNameBottom),
                (TextView)findViewById(R.id.tvUserDealBottom),
                (TextView)findViewById(R.id.tvUserPointsBottom),
                (LinearLayout)findViewById(R.id.ChatViewBottomUser),
                (TextView)findViewById(R.id.tvChatMessageBottomUser),
                (ImageView)findViewById(R.id.ivBaseBottomUser),
                mCustomCardTouchListener);
        // onResume reads the same preference again, so a name changed while the screen was away
        // shows up when it returns.
        mainUser.setUserName(Prefs.getStringPref("UserName", "Guest"));

        // RIGHT USER
        PlayerInfo rightUser = new PlayerInfo(this,
                Seat.RIGHT,
                (LinearLayout)findViewById(R.id.llMainUserRight),
                (TextView)findViewById(R.id.tvUserNameRight),
                (TextView)findViewById(R.id.tvUserDealRight),
                (TextView)findViewById(R.id.tvUserPointsRight),
                (LinearLayout)findViewById(R.id.ChatViewRightUser),
                (TextView)findViewById(R.id.tvChatMessageRightUser),
                (ImageView)findViewById(R.id.ivBaseRightUser),
                null);
        rightUser.setUserName("RIGHT");

        // LEFT USER
        PlayerInfo leftUser = new PlayerInfo(this,
                Seat.LEFT,
                (LinearLayout)findViewById(R.id.llMainUserLeft),
                (TextView)findViewById(R.id.tvUserNameLeft),
                (TextView)findViewById(R.id.tvUserDealLeft),
                (TextView)findViewById(R.id.tvUserPointsLeft),
                (LinearLayout)findViewById(R.id.ChatViewLeftUser),
                (TextView)findViewById(R.id.tvChatMessageLeftUser),
                (ImageView)findViewById(R.id.ivBaseLeftUser),
                null);
        leftUser.setUserName("LEFT");

        // TOP USER
        PlayerInfo topUser = new PlayerInfo(this,
                Seat.TOP,
                (LinearLayout)findViewById(R.id.llMainUserTop),
                (TextView)findViewById(R.id.tvUserNameTop),
                (TextView)findViewById(R.id.tvUserDealTop),
                (TextView)findViewById(R.id.tvUserPointsTop),
                (LinearLayout)findViewById(R.id.ChatViewTopUser),
                (TextView)findViewById(R.id.tvChatMessageTopUser),
                (ImageView)findViewById(R.id.ivBaseTopUser),
                null);
        topUser.setUserName("TOP");

        // ADD CREATED USERS TO HANDLER
        allUserHandler.userDataMap.put(Seat.BOTTOM, mainUser);
        // The loop below looks up every Seat value, so each value needs an entry here before the
        // loop runs.
        allUserHandler.userDataMap.put(Seat.RIGHT, rightUser);
        allUserHandler.userDataMap.put(Seat.TOP, topUser);
        allUserHandler.userDataMap.put(Seat.LEFT, leftUser);

        // Starts each seat with zero tricks won and a zero bid, and pushes those values to its
        // labels through updateHandCount.
        for (Seat seat : Seat.values()) {
            allUserHandler.userDataMap.get(seat).handCount = 0;
            allUserHandler.userDataMap.get(seat).updateHandCount();
            allUserHandler.userDataMap.get(seat).bid = 0;
            allUserHandler.userDataMap.get(seat).updateHandCount();
        }

        historyPager = findViewById(R.id.viewpagerHistory);
        // The adapter is created before any history exists; later changes reach it through
        // notifyDataSetChanged.
        historyPager.setAdapter(new HandPagerAdapter(this));

        // APPLY TRANSFORMED DIMENSIONS TO MENU BUTTONS
        int submenuButtonDimen = AppStyle.scaledSize(40);
        // Margins are one eighth of the button side, computed with integer math: a side of 80 px
        // gives 80*5/40 = 10 px on each edge.
        int submenuPadding = submenuButtonDimen*5/40;

        // The five round menu buttons get the same square size and margins by editing their
        // existing layout params in place.
        ConstraintLayout.LayoutParams menuButtonParams = (ConstraintLayout.LayoutParams)btnBack.getLayoutParams();
        menuButtonParams.width = submenuButtonDimen;
        menuButtonParams.height = submenuButtonDimen;
        menuButtonParams.setMargins(submenuPadding, submenuPadding, submenuPadding, submenuPadding);

        ConstraintLayout.LayoutParams scoreButtonParams = (ConstraintLayout.LayoutParams)btnOpenScoreCard.getLayoutParams();
        scoreButtonParams.width = submenuButtonDimen;
        scoreButtonParams.height = submenuButtonDimen;
        scoreButtonParams.setMargins(submenuPadding, submenuPadding, submenuPadding, submenuPadding);

        ConstraintLayout.LayoutParams roundBtnParams = (ConstraintLayout.LayoutParams)cbRoundInfo.getLayoutParams();
        roundBtnParams.width = submenuButtonDimen;
        roundBtnParams.height = submenuButtonDimen;
        roundBtnParams.setMargins(submenuPadding, submenuPadding, submenuPadding, submenuPadding);

        ConstraintLayout.LayoutParams centerHistoryParams = (ConstraintLayout.LayoutParams)cbCenterCardHistory.getLayoutParams();
        centerHistoryParams.width = submenuButtonDimen;
        centerHistoryParams.height = submenuButtonDimen;
        centerHistoryParams.setMargins(submenuPadding, submenuPadding, submenuPadding, submenuPadding);


        ConstraintLayout.LayoutParams remainingHistoryParams = (ConstraintLayout.LayoutParams)cbRemainingCardHistory.getLayoutParams();
        remainingHistoryParams.width = submenuButtonDimen;
        remainingHistoryParams.height = submenuButtonDimen;
        remainingHistoryParams.setMargins(submenuPadding, submenuPadding, submenuPadding, submenuPadding);

        // START/RESTART BACKGROUND GAME-LOOP
        gameTimerHandler = new GameHandler(this, "GameHandlerClass");
        // Two handlers are used. gameTimerHandler carries delayed game steps and is paused and
        // replayed around onPause and onResume, while playingHandler receives the turn and bid
        // messages.
        playingHandler = new PlayingHandler(this, this, "PlayingGameHandler");
        MessageRouter router = new MessageRouter(this);
        // Stays false when resuming is not requested, when the saved string is null or empty, or
        // when parsing or starting throws JSONException. Each of those cases falls through to a
        // new game below.
        boolean isGameRestored = false;
        if (isResumeGame) {
            // load from saved data
            String resumeGameStr = Prefs.getStringPref("ResumeGameData", null);
            if(resumeGameStr!=null && !resumeGameStr.isEmpty()){
                try {
                    JSONObject dataJSON = new JSONObject(resumeGameStr);
                    router.start(true, dataJSON);
                    isGameRestored = true;
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }

        if (!isGameRestored) {
            router.start(false, null);
        }
    }

    /**
     * Only marks the delayed-step handler as paused; nothing already scheduled is cancelled here.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Steps scheduled while the screen is away wait in the queues until onResume replays them.
        if (gameTimerHandler != null) {
            gameTimerHandler.paused = true;
        }
    }

    /**
     * Refreshes the human player's name, then unpauses the delayed-step handler and replays its
     * queued steps, oldest first.
     */
    @Override
    public void onResume() {
        super.onResume();
        allUserHandler.userDataMap.get(Seat.BOTTOM).setUserName(Prefs.getStringPref("UserName", "Guest"));
        GameHandler gameHandler = gameTimerHandler;
        if (gameHandler != null){
            // replay the steps queued while paused
            gameHandler.paused = false;
            // The three queues run in parallel: index 0 of messageQueue, runnableQueue and
            // delayQueue belongs to the same step, so all three are popped together to stay
            // aligned. A step with no Message was a delayed Runnable and is posted again with its
            // saved delay; a step with a Message is sent straight away.
            while (gameHandler.messageQueue.size()>0){
                Runnable runnable = gameHandler.runnableQueue.get(0);
                gameHandler.runnableQueue.remove(0);
                long delay  = gameHandler.delayQueue.get(0);
                gameHandler.delayQueue.remove(0);
                Message msg = gameHandler.messageQueue.elementAt(0);
                gameHandler.messageQueue.removeElementAt(0);
                if (msg == null) {
                    gameHandler.postDelayed(runnable, delay);
                }else{
                    gameHandler.sendMessage(msg);
                }
            }

        }
    }

    // MARKS WHICH CARDS OF THE BOTTOM USER MAY BE PLAYED
    public void setBottomUserTurnEnable(){
        // ALL CARDS AS DEFAULT SHOULD BE DISABLED ONLY
        try {
            // Starts from a clean state with every bottom card unclickable and untinted, so only
            // the rules below decide what can be played. Any exception in the method is printed
            // and swallowed, which leaves the cards in whatever state they had reached.
            for (CardView btnCard : allUserHandler.userDataMap.get(Seat.BOTTOM).cards) {
                btnCard.setClickable(false);
                btnCard.clearColorFilter();
            }

            // Leading a trick: every card may be played, and spades get the hint tint just as in
            // the laid-out hand.
            if (center4Cards.size() == 0) {
                // ENABLE ALL CARDS
                for (int i = 0; i < allUserHandler.userDataMap.get(Seat.BOTTOM).cards.size(); i++) {
                    allUserHandler.userDataMap.get(Seat.BOTTOM).cards.get(i).setClickable(true);

                    if(allUserHandler.userDataMap.get(Seat.BOTTOM).cards.get(i).getCardSuit()==CardSuit.SPADE){
                        allUserHandler.userDataMap.get(Seat.BOTTOM).cards.get(i).setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                    }
                }
            } else {
                // center4Cards is a LinkedHashMap filled in play order, so its first key is the
                // seat that led, and that card sets the lead suit.
                Iterator<Seat> iterator = center4Cards.keySet().iterator();
                Seat firstSeat = iterator.next();
                CardView firstCard = center4Cards.get(firstSeat);
                CardSuit leadSuit = firstCard.getCardSuit();
                // When the winning card is of the lead suit, the rules are: beat it with a higher
                // lead-suit card if possible, else follow suit, else play a spade, else play
                // anything. Otherwise a spade has trumped, and the rules are: follow suit, else
                // play a spade above the winning one, else play anything.
                CardView winningCard = getWinningCenterCard();

                // LEAD SUIT EXISTS OR NOT
                boolean hasSuit = false;
                boolean higherExist = false;

                // WINNING CARD IS OF THE LEAD SUIT
                if (winningCard.getCardSuit() == leadSuit) {

                    // First pass: hasSuit records whether the hand holds the lead suit, and
                    // higherExist whether it holds a lead-suit card above the winner. The loop
                    // stops at the first higher card, by which point hasSuit is already true.
                    Iterator<CardView> leadSuitIterator = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.iterator();

                    while (leadSuitIterator.hasNext()) {
                        CardView tempCard = leadSuitIterator.next();
                        if (tempCard.getCardSuit() == leadSuit) {
                            hasSuit = true;
                            if(tempCard.getCardRank()>winningCard.getCardRank()){
                                higherExist = true;
                                break;
                            }
                        }
                    }

                    // spadeExist matters only when the hand has no lead-suit card.
                    Iterator<CardView> spadeIterator = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.iterator();

                    boolean spadeExist = false;
                    while (spadeIterator.hasNext()) {
                        CardView tempCard = spadeIterator.next();
                        if (tempCard.getCardSuit() == CardSuit.SPADE) {
                            spadeExist = true;
                        }
                    }

                    // Example: H9 was led and is winning, and the hand is H7, HJ, S3. Both hasSuit
                    // and higherExist are true, so only HJ is clickable, and H7 and S3 get the
                    // disable tint. With the hand H7, S3 only H7 is clickable; with C4, S3 only S3
                    // is.
                    for (int i = 0; i < allUserHandler.userDataMap.get(Seat.BOTTOM).cards.size(); i++) {
                        CardView tempCard = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.get(i);
                        // CHECK IF USER HAS LEAD SUIT
                        if (hasSuit) {
                            // CHECK IF USER HAS SUIT CARDS HIGHER
                            if (higherExist) {
                                if (tempCard.getCardSuit() == leadSuit) {
                                    if (tempCard.getCardRank() > winningCard.getCardRank()) {
                                        tempCard.setClickable(true);
                                        if(tempCard.getCardSuit()==CardSuit.SPADE){
                                            tempCard.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                                        }
                                    } else {
                                        tempCard.setClickable(false);
                                        tempCard.setColorFilter(getResources().getColor(R.color.colorCardDisable), PorterDuff.Mode.MULTIPLY);
                                    }
                                } else {
                                    tempCard.setClickable(false);
                                    tempCard.setColorFilter(getResources().getColor(R.color.colorCardDisable), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                            // USER HAS SUIT BUT NOT HIGHER
                            else {
                                if (tempCard.getCardSuit() == leadSuit) {
                                    tempCard.setClickable(true);
                                    if(tempCard.getCardSuit()==CardSuit.SPADE){
                                        tempCard.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                                    }
                                } else {
                                    tempCard.setClickable(false);
                                    tempCard.setColorFilter(getResources().getColor(R.color.colorCardDisable), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                        // USER DOESN'T HAVE LEAD SUIT
                        else {
                            // CHECK IF USER HAS SPADE
                            if (spadeExist) {
                                if (tempCard.getCardSuit() == CardSuit.SPADE) {
                                    tempCard.setClickable(true);
                                    tempCard.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                                } else {
                                    tempCard.setClickable(false);
                                    tempCard.setColorFilter(getResources().getColor(R.color.colorCardDisable), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                            // OR ANY OTHER CARD
                            else {
                                tempCard.setClickable(true);
                                if(tempCard.getCardSuit()==CardSuit.SPADE){
                                    tempCard.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                    }
                }
                // WINNING CARD IS A SPADE WHILE THE LEAD SUIT IS ANOTHER
                else {
                    // IF USER HAS LEAD SUIT
                    boolean userHasLeadSuit = false;
                    // A spade is winning a non-spade lead. userHasLeadSuit is checked first; the
                    // spade scan below decides only when the user cannot follow suit.
                    Iterator<CardView> leadSuitIterator = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.iterator();
                    while (leadSuitIterator.hasNext()) {
                        CardView tempCard = leadSuitIterator.next();
                        if (tempCard.getCardSuit() == leadSuit) {
                            userHasLeadSuit = true;
                        }
                    }

                    // USER HAS SPADE
                    Iterator<CardView> spadeIterator = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.iterator();

                    boolean spadeExist = false;
                    boolean spadeHigher = false;
                    // spadeHigher becomes true when any held spade outranks the winning spade.
                    // Unlike the lead-suit pass above, this scan does not stop early.
                    while (spadeIterator.hasNext()) {
                        CardView tempCard = spadeIterator.next();
                        if (tempCard.getCardSuit() == CardSuit.SPADE) {
                            spadeExist = true;
                            if(tempCard.getCardRank()>winningCard.getCardRank()){
                                spadeHigher = true;
                            }
                        }
                    }

                    // FOR EVERY cards in user-bottom
                    for (int i = 0; i < allUserHandler.userDataMap.get(Seat.BOTTOM).cards.size(); i++) {
                        // Example: diamonds were led and S10 is winning, with a hand of C4, S8,
                        // SQ. There is no diamond, spades are held and SQ outranks 10, so only SQ
                        // is clickable. With the hand C4, S8 no spade is higher, and both cards
                        // are clickable.
                        CardView tempCard = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.get(i);

                        // CHECK IF USER HAS LEAD SUIT
                        if (userHasLeadSuit) {
                            if (tempCard.getCardSuit() == leadSuit) {
                                tempCard.setClickable(true);
                                if (tempCard.getCardSuit() == CardSuit.SPADE) {
                                    tempCard.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                                }
                            } else {
                                tempCard.setClickable(false);
                                tempCard.setColorFilter(getResources().getColor(R.color.colorCardDisable), PorterDuff.Mode.MULTIPLY);
                            }
                        }
                        // ELSE
                        else {
                            // CHECK IF USER HAS SPADE
                            if (spadeExist) {
                                // CHECK IF SPADE CARD IS HIGHER
                                if (spadeHigher) {
                                    if (tempCard.getCardSuit() == CardSuit.SPADE) {
                                        if (tempCard.getCardRank() > winningCard.getCardRank()) {
                                            tempCard.setClickable(true);
                                            if (tempCard.getCardSuit() == CardSuit.SPADE) {
                                                tempCard.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                                            }
                                        } else {
                                            tempCard.setClickable(false);
                                            tempCard.setColorFilter(getResources().getColor(R.color.colorCardDisable), PorterDuff.Mode.MULTIPLY);
                                        }
                                    } else {
                                        tempCard.setClickable(false);
                                        tempCard.setColorFilter(getResources().getColor(R.color.colorCardDisable), PorterDuff.Mode.MULTIPLY);
                                    }
                                }
                                // SPADE IS NOT HIGHER
                                else {
                                    tempCard.setClickable(true);
                                    if (tempCard.getCardSuit() == CardSuit.SPADE) {
                                        tempCard.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                                    }
                                }
                            }
                            // ELSE - OTHER CARD
                            else {
                                tempCard.setClickable(true);
                                if (tempCard.getCardSuit() == CardSuit.SPADE) {
                                    tempCard.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Walks the trick in play order starting from the lead card. The current winner is replaced
     * when the next card is the spade ace by its "s-14" text, an ace of the winner's suit, a
     * higher card of the winner's suit, or a spade while the winner is not a spade. Example: H10
     * led, then S2, then HA. S2 takes over as a spade, and HA is neither of the spade suit nor a
     * spade itself, so S2 wins. The map must be non-empty, because the first lookup calls next()
     * on its key iterator.
     */
    public CardView getWinningCenterCard(){
        CardView finalWinningCard = center4Cards.get(center4Cards.keySet().iterator().next());
        for (Seat seat : center4Cards.keySet()) {
            // Java gives && higher precedence than ||, so the last clause reads as one unit: the
            // card is a spade and its suit differs from the current winner's.
            if (finalWinningCard == null ||
                    (
                            center4Cards.get(seat).toString().contentEquals("s-14") ||
                                    (center4Cards.get(seat).getCardRank() == 14 && (center4Cards.get(seat).getCardSuit().equals(finalWinningCard.getCardSuit()))) ||
                                    (center4Cards.get(seat).getCardRank() > finalWinningCard.getCardRank() && center4Cards.get(seat).getCardSuit() == finalWinningCard.getCardSuit()) ||
                                    center4Cards.get(seat).getCardSuit() == CardSuit.SPADE && center4Cards.get(seat).getCardSuit() != finalWinningCard.getCardSuit()
                    )) {
                finalWinningCard = center4Cards.get(seat);
            }
        }
        return finalWinningCard;
    }

    /**
     * Deals and lays out a new round. It saves the GAME_START phase, picks the dealer and gives
     * the turn to the seat after the dealer. It then shuffles and deals the deck, stacks the robot
     * hands and slides the human hand into place. Once the last bottom card lands, it calls
     * RoundStartAnimHelper with a DelayedStartCallback.
     */
    public final void startRound(){
        // STORE GAME DATA
        changeGamePhaseState(MessageType.GAME_START);

        // CREATE DEALER FIRST TIME
        if (GameState.getInstance().currentRoundNumber == 1) {
            // FIRST TIME
            GameState.getInstance().currentDealerSeat = Seat.randomSeat();
        }
        else {
            // After round 1 the deal passes to the seat after the previous dealer, which GameState
            // carries from one round to the next.
            GameState.getInstance().currentDealerSeat = Seat.nextSeat(GameState.getInstance().currentDealerSeat);
        }
        // MARK NEW DEALER
        allUserHandler.userDataMap.get(GameState.getInstance().currentDealerSeat).markAsDealer();

        // SET TURN ON LEAD
        GameState.getInstance().currentTurnUserSeat = Seat.nextSeat(GameState.getInstance().currentDealerSeat);

        DelayedStartCallback callback = new DelayedStartCallback(this);

        // Create cards and move them to the center pile
        createCardsAndAddToFrame();

        // DISTRIBUTE CARDS
        for (int i = 0; i < defaultCards.size(); i++) {
            // Cards are dealt in consecutive blocks, not round-robin: indices 0-12 go to BOTTOM,
            // 13-25 to LEFT, 26-38 to TOP and every later index to RIGHT. With a 52-card deck each
            // seat gets 13. The deck was just shuffled, so block dealing still gives random hands.
            if (i < 13) {
                allUserHandler.userDataMap.get(Seat.BOTTOM).addCard(defaultCards.get(i));
            } else if (i < 26) {
                allUserHandler.userDataMap.get(Seat.LEFT).addCard(defaultCards.get(i));
            } else if (i < 39) {
                allUserHandler.userDataMap.get(Seat.TOP).addCard(defaultCards.get(i));
            } else {
                allUserHandler.userDataMap.get(Seat.RIGHT).addCard(defaultCards.get(i));
            }
        }

        SoundPlayer.getInstance(this).playSound(SoundPlayer.distributeSoundId);

        // MOVE CARDS OF LEFT TOP RIGHT TO THEIR RESPECTIVE LOCATIONS
        rearrangeRobotCards(Seat.LEFT, false, null);
        // Robot hands move face down with no callback; only the bottom hand's animation drives the
        // next step.
        rearrangeRobotCards(Seat.TOP, false, null);
        rearrangeRobotCards(Seat.RIGHT, false, null);

        // animate with delay between each card animation
        RoundStartAnimHelper animHelper = new RoundStartAnimHelper(this, callback);

        // An empty bottom hand has no animation to wait for, so the else branch runs the helper at
        // once, and only while gameTimerHandler is still set.
        int tCards = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.size();
        if(tCards!=0){
            ArrayList<Float> drawCardsXPositions = calculateBottomCardPositions(tCards, true);
            ArrayList<Float> drawCardsYPositions = calculateBottomCardPositions(tCards, false);
            cardStartY = drawCardsYPositions.get(0);
            for(int i=0;i < tCards;i++){
                CardView cardView = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.get(i);
                // PREPARE TO MOVE CARDS
                cardView.showBack();
                cardView.bringToFront();
                cardView.setVisibility(View.VISIBLE);
                cardView.clearColorFilter();
                cardView.setOnTouchListener(mCustomCardTouchListener);
                cardView.setTouchSelected(false);

                ObjectAnimator xAnim = ObjectAnimator.ofFloat(cardView, View.X, drawCardsXPositions.get(i));
                ObjectAnimator yAnim = ObjectAnimator.ofFloat(cardView, View.Y, drawCardsYPositions.get(i));
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1f);

                ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0f);

                final AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(xAnim, yAnim, scaleXAnim, scaleYAnim, rotationAnim);
                // Durations grow with the card index so the cards land one after another: at
                // gameSpeed 1.0, card 0 takes 300 ms and card 12 takes 100*12 + 300 = 1500 ms. The
                // last card has the longest run, so its listener is the one that continues the
                // round.
                animSet.setDuration((long)(100*i*gameSpeed + 300));

                if(i==tCards-1){
                    animSet.addListener(new RoundStartAnimListener(this, animHelper));
                }
                animSet.start();
            }
        }
        else{
            if(gameTimerHandler!=null){
                animHelper.onEvent();
            }
        }
    }

    /**
     * Flips cards from back to face with a rotation about Y, starting from the end of the list.
     * With d = duration / cardSize (integer division), card i starts after (cardSize - i) * d ms.
     * Example: 13 cards and 650 ms give d = 50, so card 12 starts at 50 ms and card 0 at 650 ms.
     * FlipAnimListener receives each card's index and the callback. A null or empty list runs the
     * callback at once if gameTimerHandler is set.
     */
    public final void animateFlipCards(ArrayList<CardView> tempCards, int duration, Callback callback) {
        // Scaling happens before the per-card delay is derived, so both the flip length and the
        // stagger follow gameSpeed.
        duration = (int) (duration * gameSpeed);
        if (tempCards != null && tempCards.size() != 0) {
            int cardSize = tempCards.size();
            int delay = duration / cardSize;
            // ANIMATE in REVERSE
            for (int i = cardSize - 1; i >= 0; i--) {
                final CardView cardView = tempCards.get(i);
                ObjectAnimator animFlip = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, 180f, 0f);
                animFlip.setDuration(duration);
                animFlip.setStartDelay((cardSize - i) * delay);
                animFlip.addListener(new FlipAnimListener(this, cardView, duration, i, callback));
                animFlip.start();
            }
        } else {
            if (callback != null && gameTimerHandler != null) {
                callback.onEvent();
            }
        }
    }

    /**
     * Lays the current bottom hand out face up in a centered row, tints spades, makes every card
     * clickable and reattaches the touch listener. BottomRearrangeListener on the last card
     * receives the callback. An empty hand returns without animating and fires the callback
     * immediately if gameTimerHandler is set.
     */
    public final void rearrangeBottomUserCards(Callback callback) {
        int tCards = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.size();
        if(tCards==0){
            if(callback != null && gameTimerHandler!=null){
                callback.onEvent();
            }
            return;
        }
        ArrayList<Float> newXPositions = calculateBottomCardPositions(tCards, true);
        ArrayList<Float> newYPositions = calculateBottomCardPositions(tCards, false);
        // Every entry of the Y list holds the same value, so entry 0 stands for the whole row.
        cardStartY = newYPositions.get(0);
        for (int i = 0; i < tCards; i++) {
            CardView cardView = allUserHandler.userDataMap.get(Seat.BOTTOM).cards.get(i);
            cardView.showFace();
            cardView.bringToFront();
            cardView.setVisibility(View.VISIBLE);
            cardView.clearColorFilter();
            if(cardView.getCardSuit()==CardSuit.SPADE){
                cardView.setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
            }
            cardView.setOnTouchListener(mCustomCardTouchListener);
            cardView.setTouchSelected(false);
            cardView.setClickable(true);

            ObjectAnimator xAnim = ObjectAnimator.ofFloat(cardView, View.X, newXPositions.get(i));
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(cardView, View.Y, newYPositions.get(i));
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1f);
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0f);

            final AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(xAnim, yAnim, scaleXAnim, scaleYAnim, rotationAnim);
            // Uses the same stagger as startRound: 300 ms plus 100 ms per position, scaled by
            // gameSpeed, so the last card finishes last and carries the listener.
            animSet.setDuration((long)(100*i*gameSpeed + 300));

            if(i==tCards-1){
                animSet.addListener(new BottomRearrangeListener(this, callback));
            }
            animSet.start();
        }
    }

    /**
     * Returns one coordinate per card: X values when forX is true, Y values otherwise. The row is
     * centered on the pile image's window X, shifted left by scaledSize(8). Y is screenHeight
     * minus the card height for every card, which puts the row against the bottom edge. A tCards
     * of 0 yields an empty list.
     */
    public final ArrayList<Float> calculateBottomCardPositions(int tCards, boolean forX){
        ArrayList<Float> finalPositions = new ArrayList<>();
        int[] pileLoc = new int[2];
        findViewById(R.id.ivCenterPileCard).getLocationInWindow(pileLoc);

        pileLoc[0] -= AppStyle.scaledSize(8);
        pileLoc[1] = AppStyle.screenHeight- Dimens.cardHeight;

        if(forX) {
            ArrayList<Float> newXPositions = new ArrayList<>();
            // Spacing is the smaller of the card width and the usable width divided by tCards + 1,
            // where the usable width is the screen minus scaledSize(100). Example: a 1000 px
            // screen, a scaled margin of 100, 13 cards and an 80 px card give 900 / 14 = 64.3 px,
            // so the cards overlap. With 6 cards, 900 / 7 = 128.6 exceeds 80, so the spacing is
            // the card width.
            float totalDistance = AppStyle.screenWidth - AppStyle.scaledSize(100);
            int cardImageWidth = Dimens.cardWidth;
            float distanceOnX;
            if(totalDistance/(tCards+1) < cardImageWidth){
                distanceOnX = totalDistance/(tCards+1);
            }else{
                distanceOnX = cardImageWidth;
            }
            float sourceX = pileLoc[0];
            // Offsets are built outward from the center, appended on the right and inserted at
            // index 0 on the left, so the list ends up sorted left to right. An even count
            // straddles the center by half a step: 4 cards at spacing 60 give -90, -30, 30, 90. An
            // odd count puts one card on the center: 3 cards give -60, 0, 60.
            if (tCards % 2 == 0) {
                for (int i = 0; i < tCards / 2; i++) {
                    float posDelta = distanceOnX / 2 + i * distanceOnX;
                    newXPositions.add(posDelta);
                    newXPositions.add(0, -posDelta);
                }
            }
            else {
                newXPositions.add(0f);
                for (int i = 0; i < tCards / 2; i++) {
                    float posDelta = (i + 1) * distanceOnX;
                    newXPositions.add(posDelta);
                    newXPositions.add(0, -posDelta);
                }
            }
            for (int i = 0; i < newXPositions.size(); i++) {
                finalPositions.add(sourceX + newXPositions.get(i));
            }
        }
        else{
            for (int i = 0; i < tCards; i++) {
                finalPositions.add((float) pileLoc[1]);
            }
        }
        return finalPositions;
    }

    /**
     * Moves a robot hand to its seat at 0.7 scale, rotated 90 for LEFT, -90 for RIGHT and -180 for
     * TOP, face up or face down as requested. RobotRearrangeListener on the last card receives the
     * callback. An empty hand fires the callback at once when gameTimerHandler is set.
     */
    public final void rearrangeRobotCards(Seat seat, boolean isFaceUp, Callback callback) {
        int tCards = allUserHandler.userDataMap.get(seat).cards.size();
        if(tCards==0){
            if(callback != null && gameTimerHandler!=null){
                callback.onEvent();
            }
            return;
        }
        ArrayList<Float> newXPositions = calculateRobotCardLocations(seat, tCards, true, isFaceUp);
        ArrayList<Float> newYPositions = calculateRobotCardLocations(seat, tCards, false, isFaceUp);

        int angle = 0;
        if(seat==Seat.LEFT)angle = 90;
        else if(seat==Seat.RIGHT)angle = -90;
        else if(seat==Seat.TOP)angle = -180;

        for (int i = 0; i < tCards; i++) {
            int j = i;

            // For face-up RIGHT and TOP hands, card i takes position tCards - 1 - i, so the order
            // along the seat runs the other way. LEFT hands and face-down hands keep index order.
            // Example: with 4 face-up TOP cards, card 0 goes to the last and largest X.
            if(seat!=Seat.LEFT) {
                if (isFaceUp) {
                    j = tCards - 1 - i;
                }
            }

            CardView cardView = allUserHandler.userDataMap.get(seat).cards.get(i);
            if (isFaceUp) {
                cardView.showFace();
            }
            else {
                cardView.showBack();
            }
            cardView.bringToFront();
            cardView.setVisibility(View.VISIBLE);

            ObjectAnimator xAnim = ObjectAnimator.ofFloat(cardView, View.X, newXPositions.get(j));
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(cardView, View.Y, newYPositions.get(j));
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 0.7f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 0.7f);
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, angle);

            final AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(xAnim, yAnim, scaleXAnim, scaleYAnim, rotationAnim);
            animSet.setDuration((long)(100*i*gameSpeed + 300));

            if(i==tCards-1){
                animSet.addListener(new RobotRearrangeListener(this, callback));
            }
            animSet.start();
        }
    }

    /**
     * Computes an X or Y per card for a robot seat. LEFT and RIGHT hands form a column at a fixed
     * X, with Y spread around a center point. TOP hands form a row at a fixed Y. Any other seat
     * uses calculateBottomCardPositions. Face-up layouts step by half a card width; face-down
     * stacks step by scaledSize(10) on the sides and by a fifth of a card width on top.
     */
    public ArrayList<Float> calculateRobotCardLocations(Seat seat, int tCards, boolean forX, boolean isFaceUp){
        ArrayList<Float> list;
        if(seat == Seat.LEFT) {
            if(isFaceUp) {
                int cardImageWidth = Dimens.cardWidth;
                // Face-up LEFT column: X is 0, and the column is centered at screenHeight/2 minus
                // one card width.
                int y = AppStyle.screenHeight / 2 - cardImageWidth;
                float arcOffset = Dimens.cardWidth / 2f;
                float halfOffset = arcOffset / 2f;

                list  = new ArrayList<>();
                if(forX){
                    for(int i=0;i<tCards;i++){
                        list.add(0f);
                    }
                }
                else{
                    // Uses the same outward build as the bottom row, applied to Y. Even count,
                    // with step a = 40: the first pass adds y-20 and y+20, and the next uses
                    // offset 40 + 20 = 60, giving y-60, y-20, y+20, y+60. Odd count: y comes
                    // first, then y-a and y+a, then y-2a and y+2a, over (tCards-1)/2 passes.
                    if (tCards % 2 == 0) {
                        float offset = halfOffset;
                        for(int i=0;i<tCards/2;i++){
                            list.add(0, y-offset);
                            list.add(y+offset);
                            offset = (i+1)*arcOffset + halfOffset;
                        }
                    }else{
                        list.add(0, (float) y);

                        float x = arcOffset;
                        for(int i=0;i<(tCards-1)/2;i++){
                            list.add(0, y-x);
                            list.add(x+y);
                            x = (i+2)*arcOffset;
                        }
                    }
                }
                return list;
            }
            else{
                int cardImageWidth = Dimens.cardWidth;
                // Face-down LEFT stack: X is a quarter card width left of the screen's left edge,
                // and Y is centered at screenHeight/2 minus three quarters of a card width.
                int y = (int) (AppStyle.screenHeight / 2 - cardImageWidth * 0.75f);
                int pileX;
                float arcOffset = AppStyle.scaledSize(10);
                pileX = -(Dimens.cardWidth/4);
                float halfOffset = arcOffset / 2f;

                list  = new ArrayList<>();
                if(forX){
                    for(int i=0;i<tCards;i++){
                        list.add((float) pileX);
                    }
                }
                else{
                    if (tCards % 2 == 0) {
                        float offset = halfOffset;
                        for(int i=0;i<tCards/2;i++){
                            list.add(0, y-offset);
                            list.add(y+offset);
                            offset = (i+1)*arcOffset + halfOffset;
                        }
                    }else{
                        list.add(0, (float) y);

                        float x = arcOffset;
                        for(int i=0;i<(tCards-1)/2;i++){
                            list.add(0, y-x);
                            list.add(x+y);
                            x = (i+2)*arcOffset;
                        }
                    }
                }
                return list;
            }
        } else if(seat == Seat.RIGHT) {
            if(isFaceUp) {
                int cardImageWidth = Dimens.cardWidth;
                int y = AppStyle.screenHeight / 2 - cardImageWidth;
                float arcOffset = Dimens.cardWidth / 2f;
                float halfOffset = arcOffset / 2f;
                // Face-up RIGHT column: X is the screen width minus one and a half card widths;
                // otherwise it matches the face-up LEFT column.
                float pileX = AppStyle.screenWidth - Dimens.cardWidth * 1.5f;

                list  = new ArrayList<>();
                if(forX){
                    for(int i=0;i<tCards;i++){
                        list.add(pileX);
                    }
                }else{
                    if (tCards % 2 == 0) {
                        float offset = halfOffset;
                        for(int i=0;i<tCards/2;i++){
                            list.add(0, y-offset);
                            list.add(y+offset);
                            offset = (i+1)*arcOffset + halfOffset;
                        }
                    }else{
                        list.add(0, (float) y);

                        float x = arcOffset;
                        for(int i=0;i<(tCards-1)/2;i++){
                            list.add(0, y-x);
                            list.add(x+y);
                            x = (i+2)*arcOffset;
                        }
                    }
                }
                return list;
            }
            else{
                int cardImageWidth = Dimens.cardWidth;
                float halfHeight = AppStyle.screenHeight / 2;
                float cardOffset = cardImageWidth * 0.75f;
                int y = (int) (halfHeight - cardOffset);
                int pileX;
                int arcOffset = AppStyle.scaledSize(10);
                // Face-down RIGHT stack: X is three quarters of a card width in from the right
                // edge, with the same Y center and step as the face-down LEFT stack.
                pileX = (int) (AppStyle.screenWidth - cardOffset);
                float halfOffset = arcOffset / 2f;

                list  = new ArrayList<>();
                if(forX){
                    for(int i=0;i<tCards;i++){
                        list.add((float) pileX);
                    }
                }
                else{
                    if (tCards % 2 == 0) {
                        float offset = halfOffset;
                        for(int i=0;i<tCards/2;i++){
                            list.add(0, y-offset);
                            list.add(y+offset);
                            offset = arcOffset*(i+1) + halfOffset;
                        }
                    }else{
                        list.add(0, (float) y);

                        float x = arcOffset;
                        for(int i=0;i<(tCards-1)/2;i++){
                            list.add(0, y-x);
                            list.add(x+y);
                            x = (i+2)*arcOffset;
                        }
                    }
                }
                return list;
            }
        } else if(seat == Seat.TOP) {
            if(isFaceUp) {
                list = new ArrayList<>();
                int[] pileLoc = new int[2];
                findViewById(R.id.ivCenterPileCard).getLocationInWindow(pileLoc);
                // Face-up TOP row: Y is 0, and X is centered on the pile image's X shifted left by
                // scaledSize(8), stepping half a card width and built like the bottom row.
                pileLoc[0] -= AppStyle.scaledSize(8);
                int offsetY = 0;
                pileLoc[1] = offsetY;

                if(forX) {
                    float distanceOnX = Dimens.cardWidth / 2f;
                    float sourceX = pileLoc[0];
                    ArrayList<Float> newXPositions = new ArrayList<>();
                    if (tCards % 2 == 0) {
                        for (int i = 0; i < tCards / 2; i++) {
                            float posDelta = distanceOnX / 2 + i * distanceOnX;
                            newXPositions.add(posDelta);
                            newXPositions.add(0, -posDelta);
                        }
                    }
                    else {
                        newXPositions.add(0f);
                        for (int i = 0; i < tCards / 2; i++) {
                            float posDelta = (i + 1) * distanceOnX;
                            newXPositions.add(posDelta);
                            newXPositions.add(0, -posDelta);
                        }
                    }
                    for (int i = 0; i < newXPositions.size(); i++) {
                        list.add(sourceX + newXPositions.get(i));
                    }
                }
                else{
                    for (int i = 0; i < tCards; i++) {
                        list.add((float)pileLoc[1]);
                    }
                }
                return list;
            }
            else {
                list = new ArrayList<>();
                int[] pileLoc = new int[2];
                findViewById(R.id.ivCenterPileCard).getLocationInWindow(pileLoc);
                // Face-down TOP stack: Y is a third of a card height above the top edge, and X
                // centers on the pile's X without the scaledSize(8) shift. The step is a fifth of
                // a card width, cut to a whole number before use.
                int offsetY = -(Dimens.cardHeight/3);
                pileLoc[1] = offsetY;

                if (forX) {
                    float distanceOnX = (int) (Dimens.cardWidth / 5f);
                    float sourceX = pileLoc[0];
                    ArrayList<Float> newXPositions = new ArrayList<>();
                    if (tCards % 2 == 0) {
                        for (int i = 0; i < tCards / 2; i++) {
                            float posDelta = distanceOnX / 2 + i * distanceOnX;
                            newXPositions.add(posDelta);
                            newXPositions.add(0, -posDelta);
                        }
                    } else {
                        newXPositions.add(0f);
                        for (int i = 0; i < tCards / 2; i++) {
                            float posDelta = (i + 1) * distanceOnX;
                            newXPositions.add(posDelta);
                            newXPositions.add(0, -posDelta);
                        }
                    }
                    for (int i = 0; i < newXPositions.size(); i++) {
                        list.add(sourceX + newXPositions.get(i));
                    }
                } else {
                    for (int i = 0; i < tCards; i++) {
                        list.add((float) pileLoc[1]);
                    }
                }
                return list;
            }
        } else{
            // BOTTOM, and any other seat, falls back to the bottom row layout.
            return calculateBottomCardPositions(tCards, forX);
        }
    }

    /**
     * Moves the card named by cardString from the seat's hand to that seat's thrown-card spot in
     * the center, over 150*gameSpeed ms. The card is rotated to 180, 90, 0 or -90 degrees for
     * BOTTOM, RIGHT, TOP or LEFT. CardMoveAnimationListener gets the card, the callback and the
     * card's hand index for the work that follows the move.
     */
    public final void playCard(Seat seat, String cardString, Marker callback) {
        // A null or empty string returns before any animation, and so does a card the hand does
        // not hold; neither case touches the callback.
        if(cardString==null || cardString.isEmpty()){
            return;
        }
        // The string has the form suit-dash-rank, as in "h-13". The part after the dash is parsed
        // as an integer rank, and the part before it is compared with the suit's symbol. Input
        // without a dash, or with a non-numeric rank, throws instead of returning.
        String[] splittedData = cardString.split("-");
        int rank = Integer.parseInt(splittedData[1]);
        String type = splittedData[0];
        CardView selectedRobotCard;

        int tCards = allUserHandler.userDataMap.get(seat).cards.size();
        int cardIndex = -1;
        ArrayList<CardView> cardItems = allUserHandler.userDataMap.get(seat).cards;
        // The first card with a matching rank and suit is used, and its index is passed on to the
        // listener.
        for(int i=0;i<tCards;i++){
            CardView cardItem = cardItems.get(i);
            if(cardItem.getCardRank()==rank && cardItem.getCardSuit().getSymbol().contentEquals(type)){
                cardIndex = i;
                break;
            }
        }
        if (cardIndex == -1) return;
        selectedRobotCard = allUserHandler.userDataMap.get(seat).cards.get(cardIndex);

        // CALCULATE PLAYING CARD LOCATION
        ObjectAnimator rotationAnim = null;
        int[] pileLoc = new int[2];

        if (seat == Seat.BOTTOM) {
            // PLAYING CARD LOCATION FOR BOTTOM USER
            findViewById(R.id.ivThrownCardCenterBottomUser).getLocationInWindow(pileLoc);
            rotationAnim = ObjectAnimator.ofFloat(selectedRobotCard, View.ROTATION, 180f);
        }
        else if (seat == Seat.RIGHT) {
            // PLAYING CARD LOCATION FOR RIGHT USER
            findViewById(R.id.ivThrownCardCenterRightUser).getLocationInWindow(pileLoc);
            rotationAnim = ObjectAnimator.ofFloat(selectedRobotCard, View.ROTATION, 90f);
        }
        else if (seat == Seat.TOP) {
            // PLAYING CARD LOCATION FOR TOP USER
            findViewById(R.id.ivThrownCardCenterTopUser).getLocationInWindow(pileLoc);
            rotationAnim = ObjectAnimator.ofFloat(selectedRobotCard, View.ROTATION, 0f);
        }
        else if (seat == Seat.LEFT) {
            // PLAYING CARD LOCATION FOR LEFT USER
            findViewById(R.id.ivThrownCardCenterLeftUser).getLocationInWindow(pileLoc);
            rotationAnim = ObjectAnimator.ofFloat(selectedRobotCard, View.ROTATION, -90f);
        }

        // Animate Card To That Location
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(selectedRobotCard, View.X, pileLoc[0]);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(selectedRobotCard, View.Y, pileLoc[1]);
        final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(selectedRobotCard, View.SCALE_X, 1f);
        final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(selectedRobotCard, View.SCALE_Y, 1f);
        final AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(rotationAnim, xAnim, yAnim, scaleXAnim, scaleYAnim);
        // A played card moves with a fixed 150 ms base duration, scaled by gameSpeed, rather than
        // the staggered durations used for hand layouts.
        animSet.setDuration((long)(150 * gameSpeed));
        animSet.addListener(new CardMoveAnimationListener(this, selectedRobotCard, callback, cardIndex));
        animSet.start();
    }

    /**
     * Picks the next card for a seat. For BOTTOM it only enables the legal cards and stores the
     * Marker in pendingTurnCallback until the user touches a card. For a robot seat that holds
     * cards, it chooses by fixed rules for each trick position and hands the choice and the Marker
     * to playCard. A robot with an empty hand does nothing.
     */
    public final void chooseRobotCard(Seat seat, Marker callback) {
        // If Bottom User OR Ai Logic
        if (seat == Seat.BOTTOM) {
            // VIBRATE
            GameState.getInstance().bottomUserTurn = true;
            SoundPlayer.getInstance(this).vibrate();

            // Only Enable Cards And Wait For Users Actions
            GameState.getInstance().bottomUserTurn = true;
            setBottomUserTurnEnable();
            pendingTurnCallback = callback;
        }
        // Robot Actions
        else {
            GameState.getInstance().bottomUserTurn = false;
            if(allUserHandler.userDataMap.get(seat).cards.size() > 0) {
                // Fill Params
                ArrayList<CardView> cards = allUserHandler.userDataMap.get(seat).cards;
                // centerCards is the live trick map, not a copy; the code below only reads it.
                Map<Seat, CardView> centerCards = center4Cards;
                // earlierTrickCards starts as a copy of playedCards, so removing the current
                // trick's cards from it leaves playedCards itself unchanged.
                ArrayList<CardView> earlierTrickCards = new ArrayList<>(playedCards);

                // remove current center cards to keep only the cards of earlier hands
                for ( Seat tSeat : centerCards.keySet()) {
                    earlierTrickCards.remove(centerCards.get(tSeat));
                }
                CardView selectedCard = null;

                // Reference cards, the aces to the jacks, are made once and shared. The comparisons
                // below match cards by value against them, and the chosen one is then turned back
                // into a hand card through its card string.
                if (CardRegistry.clubAce == null) {
                    CardRegistry.clubAce = CardView.create(PlayingActivity.this, "c-14");
                    CardRegistry.heartAce = CardView.create(PlayingActivity.this, "h-14");
                    CardRegistry.diamondAce = CardView.create(PlayingActivity.this, "d-14");
                    CardRegistry.spadeAce = CardView.create(PlayingActivity.this, "s-14");
                    CardRegistry.clubKing = CardView.create(PlayingActivity.this, "c-13");
                    CardRegistry.heartKing = CardView.create(PlayingActivity.this, "h-13");
                    CardRegistry.diamondKing = CardView.create(PlayingActivity.this, "d-13");
                    CardRegistry.spadeKing = CardView.create(PlayingActivity.this, "s-13");
                    CardRegistry.clubQueen = CardView.create(PlayingActivity.this, "c-12");
                    CardRegistry.heartQueen = CardView.create(PlayingActivity.this, "h-12");
                    CardRegistry.diamondQueen = CardView.create(PlayingActivity.this, "d-12");
                    CardRegistry.spadeQueen = CardView.create(PlayingActivity.this, "s-12");
                    CardRegistry.clubJack = CardView.create(PlayingActivity.this, "c-11");
                    CardRegistry.heartJack = CardView.create(PlayingActivity.this, "h-11");
                    CardRegistry.diamondJack = CardView.create(PlayingActivity.this, "d-11");
                    CardRegistry.spadeJack = CardView.create(PlayingActivity.this, "s-11");
                }

                try {
                    // The hand list itself is reordered here, and later sorts in the lead and
                    // no-suit branches reorder it again. The suit lists below keep this first
                    // order until they are sorted themselves. A sort failure is printed, and the
                    // list is used as it stands.
                    Collections.sort(cards, new SpadeFirstRankComparator());
                }catch (Exception e){
                    e.printStackTrace();
                }

                // 1. Create 4 card groups based on suites
                ArrayList<CardView> heartCards = new ArrayList<>();
                ArrayList<CardView> spadeCards = new ArrayList<>();
                ArrayList<CardView> diamondCards = new ArrayList<>();
                ArrayList<CardView> clubCards = new ArrayList<>();
                ArrayList<CardView> leadSuitCards = null;

                for (CardView card : cards) {
                    if(card.getCardSuit()==CardSuit.SPADE){
                        spadeCards.add(card);
                    }
                    else if(card.getCardSuit()==CardSuit.HEART){
                        heartCards.add(card);
                    }
                    else if(card.getCardSuit()==CardSuit.DIAMOND){
                        diamondCards.add(card);
                    }
                    else if(card.getCardSuit()==CardSuit.CLUB){
                        clubCards.add(card);
                    }
                }

                // Leading: the checks run ace first across clubs, hearts, diamonds and spades.
                // Next comes a king whose ace left play in an earlier trick, then a queen whose
                // ace and king have left, then a jack whose ace, king and queen have left.
                // Example: with the hand HK, C5, S9 and HA among the earlier tricks, HK is led. If
                // none applies, the hand is sorted by RankAscComparator and its first non-spade is
                // led.
                if (centerCards.size() == 0) {
                    // Check Aces
                    if (CardRegistry.containsCard(cards, CardRegistry.clubAce)) {
                        selectedCard = CardRegistry.clubAce;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.heartAce)) {
                        selectedCard = CardRegistry.heartAce;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.diamondAce)) {
                        selectedCard = CardRegistry.diamondAce;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.spadeAce)) {
                        selectedCard = CardRegistry.spadeAce;
                    }
                    // Check Second Rank when the ace is already played
                    else if (CardRegistry.containsCard(cards, CardRegistry.clubKing) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubAce)) {
                        selectedCard = CardRegistry.clubKing;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.heartKing) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartAce)) {
                        selectedCard = CardRegistry.heartKing;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.diamondKing) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondAce)) {
                        selectedCard = CardRegistry.diamondKing;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.spadeKing) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeAce)) {
                        selectedCard = CardRegistry.spadeKing;
                    }
                    // Check Third Rank
                    else if (CardRegistry.containsCard(cards, CardRegistry.clubQueen) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubAce) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubKing)) {
                        selectedCard = CardRegistry.clubQueen;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.heartQueen) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartAce) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartKing)) {
                        selectedCard = CardRegistry.heartQueen;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.diamondQueen) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondAce) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondKing)) {
                        selectedCard = CardRegistry.diamondQueen;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.spadeQueen) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeAce) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeKing)) {
                        selectedCard = CardRegistry.spadeQueen;
                    }
                    // Check Fourth Rank
                    else if (CardRegistry.containsCard(cards, CardRegistry.clubJack) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubAce) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubKing) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubQueen)) {
                        selectedCard = CardRegistry.clubJack;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.heartJack) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartAce) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartKing) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartQueen)) {
                        selectedCard = CardRegistry.heartJack;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.diamondJack) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondAce) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondKing) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondQueen)) {
                        selectedCard = CardRegistry.diamondJack;
                    } else if (CardRegistry.containsCard(cards, CardRegistry.spadeJack) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeAce) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeKing) && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeQueen)) {
                        selectedCard = CardRegistry.spadeJack;
                    }
                    // Otherwise lead the first non spade card
                    else {
                        try {
                            Collections.sort(cards, new RankAscComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int j =0;
                        for (; j < cards.size(); j++) {
                            if (cards.get(j).getCardSuit() != CardSuit.SPADE) {
                                break;
                            }
                        }
                        // j reaches cards.size() only when every card is a spade, and then the
                        // first card is led.
                        if (j == cards.size()) {
                            j = 0;
                        }
                        selectedCard = cards.get(j);
                    }
                }
                else if (centerCards.size() == 1 || centerCards.size() == 2) {
                    // Second or third to play. The winning card and the lead card are found first,
                    // then the hand's list for the lead suit.
                    CardView finalWinningCard = null;
                    CardView firstCard = null;
                    for (Seat tSeat : centerCards.keySet()) {
                        // Uses the same winner rule as getWinningCenterCard, except that the spade
                        // ace is found by isSameAs against the reference card. firstCard keeps the
                        // first key's card, which is the lead.
                        if (finalWinningCard == null ||
                                (
                                        centerCards.get(tSeat).isSameAs(CardRegistry.spadeAce) ||
                                                (centerCards.get(tSeat).getCardRank() == 14 && (centerCards.get(tSeat).getCardSuit().equals(finalWinningCard.getCardSuit()))) ||
                                                (centerCards.get(tSeat).getCardRank() > finalWinningCard.getCardRank() && centerCards.get(tSeat).getCardSuit() == finalWinningCard.getCardSuit()) ||
                                                centerCards.get(tSeat).getCardSuit() == CardSuit.SPADE && finalWinningCard.getCardSuit() != CardSuit.SPADE
                                )) {
                            finalWinningCard = centerCards.get(tSeat);
                        }
                        if (firstCard == null) {
                            firstCard = centerCards.get(tSeat);
                        }
                    }
                    // leadSuitCards points at one of the four suit lists built above, so sorting
                    // it later also reorders that list.
                    if (firstCard != null) {
                        if (firstCard.getCardSuit() == CardSuit.HEART) {
                            leadSuitCards = heartCards;
                        } else if (firstCard.getCardSuit() == CardSuit.CLUB) {
                            leadSuitCards = clubCards;
                        } else if (firstCard.getCardSuit() == CardSuit.SPADE) {
                            leadSuitCards = spadeCards;
                        } else if (firstCard.getCardSuit() == CardSuit.DIAMOND) {
                            leadSuitCards = diamondCards;
                        }
                    }

                    // No card of the lead suit
                    if (leadSuitCards == null || leadSuitCards.size() <= 0) {
                        // Cannot follow suit but holds spades, sorted ascending. If a spade is
                        // already winning, the lowest spade above it is played. If no held spade
                        // is higher, the first card in hand order that is neither an ace nor a
                        // spade is thrown, or the first card if none qualifies. If no spade is
                        // winning yet, the lowest spade trumps.
                        if (spadeCards.size() > 0) {
                            try {
                                Collections.sort(spadeCards, new RankAscComparator());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Example: hearts were led and S9 is winning. With spades S3, SJ the
                            // SJ is played; with spades S3, S7 the first card that is neither an
                            // ace nor a spade goes instead.
                            if (finalWinningCard.getCardSuit() == CardSuit.SPADE) {
                                // play a spade higher than the winning spade
                                int j = 0;
                                for (; j < spadeCards.size(); j++) {
                                    if (spadeCards.get(j).getCardRank() > finalWinningCard.getCardRank()) {
                                        break;
                                    }
                                }
                                if (j < spadeCards.size()) {
                                    selectedCard = spadeCards.get(j);
                                } else if (firstCard.getCardSuit() != CardSuit.SPADE) {
                                    // send the first card which is neither an ace nor a spade
                                    int k = 0;
                                    for (; k < cards.size(); k++) {
                                        if (cards.get(k).getCardRank() != 14 && cards.get(k).getCardSuit() != CardSuit.SPADE) {
                                            break;
                                        }
                                    }
                                    if (k == cards.size()) {
                                        k = 0;
                                    }
                                    selectedCard = cards.get(k);
                                } else {
                                    selectedCard = spadeCards.get(0);
                                }
                            } else {
                                selectedCard = spadeCards.get(0);
                            }
                        } else {
                            // neither lead suit nor spade: send the first non ace card
                            try {
                                // Holding neither the lead suit nor spades: after an ascending
                                // sort the first non-ace is discarded, and the first card is
                                // played only when every card is an ace.
                                Collections.sort(cards, new RankAscComparator());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int k = 0;
                            for (; k < cards.size(); k++) {
                                if (cards.get(k).getCardRank() != 14) {
                                    break;
                                }
                            }
                            if (k == cards.size()) {
                                k = 0;
                            }
                            selectedCard = cards.get(k);
                        }
                    }
                    // Has cards of the lead suit
                    else {
                        // play the highest card of the suit that is still in game
                        if (firstCard.getCardSuit() == CardSuit.CLUB && finalWinningCard.getCardSuit() != CardSuit.SPADE) {
                            // Reached only when clubs were led and no spade is winning. Hearts and
                            // diamonds below use the same ladder of top remaining cards, checked
                            // against the earlier tricks.
                            if (CardRegistry.containsCard(leadSuitCards, CardRegistry.clubAce)) {
                                selectedCard = CardRegistry.clubAce;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.clubKing)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubAce)) {
                                selectedCard = CardRegistry.clubKing;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.clubQueen)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubAce)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubKing)) {
                                selectedCard = CardRegistry.clubQueen;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.clubJack)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubAce)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubKing)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.clubQueen)) {
                                selectedCard = CardRegistry.clubJack;
                            }
                        }
                        else if (firstCard.getCardSuit() == CardSuit.HEART && finalWinningCard.getCardSuit() != CardSuit.SPADE) {
                            if (CardRegistry.containsCard(leadSuitCards, CardRegistry.heartAce)) {
                                selectedCard = CardRegistry.heartAce;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.heartKing)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartAce)) {
                                selectedCard = CardRegistry.heartKing;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.heartQueen)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartAce)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartKing)) {
                                selectedCard = CardRegistry.heartQueen;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.heartJack)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartAce)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartKing)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.heartQueen)) {
                                selectedCard = CardRegistry.heartJack;
                            }
                        }
                        else if (firstCard.getCardSuit() == CardSuit.DIAMOND && finalWinningCard.getCardSuit() != CardSuit.SPADE) {
                            if (CardRegistry.containsCard(leadSuitCards, CardRegistry.diamondAce)) {
                                selectedCard = CardRegistry.diamondAce;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.diamondKing)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondAce)) {
                                selectedCard = CardRegistry.diamondKing;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.diamondQueen)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondAce)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondKing)) {
                                selectedCard = CardRegistry.diamondQueen;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.diamondJack)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondAce)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondKing)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.diamondQueen)) {
                                selectedCard = CardRegistry.diamondJack;
                            }
                        }
                        else if (firstCard.getCardSuit() == CardSuit.SPADE) {
                            // A spade lead uses the ladder without the trump condition. Any card
                            // that can take a spade lead is itself a spade, so the winner is then
                            // a spade.
                            if (CardRegistry.containsCard(leadSuitCards, CardRegistry.spadeAce)) {
                                selectedCard = CardRegistry.spadeAce;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.spadeKing)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeAce)) {
                                selectedCard = CardRegistry.spadeKing;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.spadeQueen)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeAce)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeKing)) {
                                selectedCard = CardRegistry.spadeQueen;
                            } else if (CardRegistry.containsCard(leadSuitCards, CardRegistry.spadeJack)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeAce)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeKing)
                                    && CardRegistry.containsCard(earlierTrickCards, CardRegistry.spadeQueen)) {
                                selectedCard = CardRegistry.spadeJack;
                            }
                        }

                        // No top remaining card was found, so the lead-suit list is sorted
                        // ascending, and the first card ranking above the winning card is played;
                        // otherwise the card at index 0 is played. Example: D7 was led and is
                        // winning, DA is still out, and the hand holds D4, D9, DQ. D9 is the first
                        // card above 7.
                        if (selectedCard == null) {
                            // send the first card higher than the winning card, else the first one
                            try {
                                Collections.sort(leadSuitCards, new RankAscComparator());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            int j = 0;
                            for (; j < leadSuitCards.size(); j++) {
                                if (leadSuitCards.get(j).getCardRank() > finalWinningCard.getCardRank()) {
                                    break;
                                }
                            }
                            if (j == leadSuitCards.size()) {
                                j = 0;
                            }
                            selectedCard = leadSuitCards.get(j);
                        }
                    }
                }
                // last card of the hand
                else if (centerCards.size() == 3) {
                    // Last to play. The winner and the lead are found as for the middle seats, and
                    // the no-lead-suit branch repeats the rules used there.
                    CardView finalWinningCard = null;
                    CardView firstCard = null;
                    for (Seat tSeat : centerCards.keySet()) {
                        if (finalWinningCard == null ||
                                (
                                        centerCards.get(tSeat).isSameAs(CardRegistry.spadeAce) ||
                                                (centerCards.get(tSeat).getCardRank() == 14 && (centerCards.get(tSeat).getCardSuit().equals(finalWinningCard.getCardSuit()))) ||
                                                (centerCards.get(tSeat).getCardRank() > finalWinningCard.getCardRank() && centerCards.get(tSeat).getCardSuit() == finalWinningCard.getCardSuit()) ||
                                                centerCards.get(tSeat).getCardSuit() == CardSuit.SPADE && finalWinningCard.getCardSuit() != CardSuit.SPADE
                                )) {
                            finalWinningCard = centerCards.get(tSeat);
                        }
                        if (firstCard == null) {
                            firstCard = centerCards.get(tSeat);
                        }
                    }
                    if (firstCard != null) {
                        if (firstCard.getCardSuit() == CardSuit.HEART) {
                            leadSuitCards = heartCards;
                        } else if (firstCard.getCardSuit() == CardSuit.CLUB) {
                            leadSuitCards = clubCards;
                        } else if (firstCard.getCardSuit() == CardSuit.SPADE) {
                            leadSuitCards = spadeCards;
                        } else if (firstCard.getCardSuit() == CardSuit.DIAMOND) {
                            leadSuitCards = diamondCards;
                        }
                    }

                    // No card of the lead suit
                    if (leadSuitCards == null || leadSuitCards.size() <= 0) {
                        if (spadeCards.size() > 0) {
                            try {
                                Collections.sort(spadeCards, new RankAscComparator());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (finalWinningCard.getCardSuit() == CardSuit.SPADE) {
                                // play a spade higher than the winning spade
                                int j = 0;
                                for (; j < spadeCards.size(); j++) {
                                    if (spadeCards.get(j).getCardRank() > finalWinningCard.getCardRank()) {
                                        break;
                                    }
                                }
                                if (j < spadeCards.size()) {
                                    selectedCard = spadeCards.get(j);
                                } else if (firstCard.getCardSuit() != CardSuit.SPADE) {
                                    // send the first card which is neither an ace nor a spade
                                    int k = 0;
                                    for (; k < cards.size(); k++) {
                                        if (cards.get(k).getCardRank() != 14 && cards.get(k).getCardSuit() != CardSuit.SPADE) {
                                            break;
                                        }
                                    }
                                    if (k == cards.size()) {
                                        k = 0;
                                    }
                                    selectedCard = cards.get(k);
                                } else {
                                    selectedCard = spadeCards.get(0);
                                }
                            } else {
                                selectedCard = spadeCards.get(0);
                            }
                        } else {
                            // neither lead suit nor spade: send the first non ace card
                            try {
                                Collections.sort(cards, new RankAscComparator());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int k = 0;
                            for (; k < cards.size(); k++) {
                                if (cards.get(k).getCardRank() != 14) {
                                    break;
                                }
                            }
                            if (k == cards.size()) {
                                k = 0;
                            }
                            selectedCard = cards.get(k);
                        }
                    }
                    // Has cards of the lead suit
                    else {
                        try {
                            // Here the lead-suit list is sorted with SpadeFirstRankComparator, not
                            // with RankAscComparator as in the middle-seat branch.
                            Collections.sort(leadSuitCards, new SpadeFirstRankComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When the lead suit is still winning, or the lead is a spade, the first
                        // lead card whose rank exceeds the winning card's is played, else index 0.
                        // When a spade trumps a non-spade lead, j stays 0. Example: C8 was led and
                        // is winning, and the hand holds C5, CJ: CJ is the first card above 8.
                        int j = 0;
                        // when a spade already wins a non spade lead, send the first card
                        if (finalWinningCard.getCardSuit() != CardSuit.SPADE || firstCard.getCardSuit() == finalWinningCard.getCardSuit()) {
                            for (; j < leadSuitCards.size(); j++) {
                                if (leadSuitCards.get(j).getCardRank() > finalWinningCard.getCardRank()) {
                                    break;
                                }
                            }
                            if (j == leadSuitCards.size()) {
                                j = 0;
                            }
                        }
                        selectedCard = leadSuitCards.get(j);
                    }
                }
                else {
                    // Reached only when the trick already holds four or more cards; the first card
                    // of the hand is taken.
                    selectedCard = cards.get(0);
                }
                if(selectedCard!=null) playCard(seat, selectedCard.getCardString(), callback);
            }
        }
    }

    /**
     * Sends every card of the finished trick to the avatarView position of seat i over
     * 150*gameSpeed ms, playing the winner sound first. Each CardHideAnimationListener gets its
     * own card and the callback.
     */
    public final void collectCenterCards(Seat i, Callback callback) {
        // The one-element array is the same object in every listener created below, so a flag set
        // by one listener is seen by the others.
        final boolean[] aVoid = {false};
        int[] location = new int[2];
        allUserHandler.userDataMap.get(i).avatarView.getLocationInWindow(location);
        SoundPlayer.getInstance(this).playSound(SoundPlayer.winnerSoundId);

        for (CardView widget : center4Cards.values()) {
            ObjectAnimator xAnim = ObjectAnimator.ofFloat(widget, View.X, location[0]);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(widget, View.Y, location[1]);
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(widget, View.ROTATION, 0);

            final AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(rotationAnim, xAnim, yAnim);
            animSet.setDuration((long) (150*gameSpeed));
            animSet.addListener(new CardHideAnimationListener(this, widget, aVoid, callback));
            animSet.start();
        }
    }

    /**
     * Places the trick's cards at their seats' thrown-card spots with the matching rotations,
     * adding any detached card view back into cardsFrame first. index counts from 1 to totalCards
     * in play order, and both values go to CenterCardAnimListener together with the callback. The
     * 150 ms duration is not scaled by gameSpeed. An empty trick fires the callback at once when
     * gameTimerHandler is set.
     */
    public void rearrangeCenterCards(Callback callback) {
        HashMap<Seat, CardView> centerCards = center4Cards;
        if (centerCards != null && centerCards.size() != 0) {
            int totalCards = center4Cards.size();
            int index = 0;
            for (Seat seat : center4Cards.keySet()) {
                CardView cardView = center4Cards.get(seat);
                index++;
                if (cardView != null) {
                    if (cardView.getParent() == null && cardsFrame != null) {
                        cardsFrame.addView(cardView, new FrameLayout.LayoutParams(Dimens.cardWidth, Dimens.cardHeight));
                    }
                    int[] pileLoc = new int[2];
                    ObjectAnimator rotationAnim;
                    if (seat == Seat.BOTTOM) {
                        findViewById(R.id.ivThrownCardCenterBottomUser).getLocationInWindow(pileLoc);
                        rotationAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, 180f);
                    } else if (seat == Seat.RIGHT) {
                        findViewById(R.id.ivThrownCardCenterRightUser).getLocationInWindow(pileLoc);
                        rotationAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, 90f);
                    } else if (seat == Seat.TOP) {
                        findViewById(R.id.ivThrownCardCenterTopUser).getLocationInWindow(pileLoc);
                        rotationAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0f);
                    } else if (seat == Seat.LEFT) {
                        findViewById(R.id.ivThrownCardCenterLeftUser).getLocationInWindow(pileLoc);
                        rotationAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, -90f);
                    } else {
                        findViewById(R.id.ivCenterPileCard).getLocationInWindow(pileLoc);
                        rotationAnim = ObjectAnimator.ofFloat(cardView, View.ROTATION, 0f);
                    }
                    ObjectAnimator xAnim = ObjectAnimator.ofFloat(cardView, View.X, pileLoc[0]);
                    ObjectAnimator yAnim = ObjectAnimator.ofFloat(cardView, View.Y, pileLoc[1]);
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_X, 1f);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(cardView, View.SCALE_Y, 1f);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.setTarget(cardView);
                    animSet.playTogether(rotationAnim, xAnim, yAnim, scaleXAnim, scaleYAnim);
                    animSet.setDuration(150L);
                    animSet.addListener(new CenterCardAnimListener(this, cardView, index, totalCards, callback));
                    animSet.start();
                }
            }
        } else if (callback != null && gameTimerHandler != null) {
            callback.onEvent();
        }
    }

    public void exitToMenu() {
        GameHandler gameHandler = gameTimerHandler;
        if (gameHandler != null){
            // Emptying the queues keeps a later onResume from replaying steps for a screen that is
            // closing, steps already posted are dropped (onDestroy finds the handler null), and
            // the null handler stops new delayed steps from being scheduled.
            gameHandler.removeCallbacksAndMessages(null);
            gameHandler.messageQueue.clear();
            gameHandler.runnableQueue.clear();
            gameHandler.delayQueue.clear();
        }
        gameTimerHandler = null;
        finish();
        // Replaces the default exit animation with a slide toward the right; 0 means no enter
        // animation for the screen shown next.
        overridePendingTransition(0, R.anim.anim_translate_normal_from_center_to_right);
    }

    /**
     * The menu's leave action: hides the menu, then closes the screen through exitToMenu.
     */
    public void leavePlaying() {
        setMenuVisibleState(false);
        exitToMenu();
    }

    /**
     * Clears per-round state before the next deal. The round label is refreshed; the trick, the
     * played-card list and each seat's cards, bid and hand count are emptied; and the trick
     * history and its pager are reset. scoreCardData is left alone, because rounds accumulate
     * there.
     */
    public void resetRound(){
        updateRoundText();
        center4Cards.clear();
        playedCards.clear();
        for (PlayerInfo tUser : allUserHandler.userDataMap.values()){
            tUser.cards.clear();
            tUser.bid = 0;
            tUser.handCount = 0;
            tUser.updateHandCount();
        }
        // reset the center card history
        centerCardsHistory.historyItems.clear();
        historyPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Returns true when any seat's card list is empty. Every Seat value needs an entry in
     * allUserHandler, or the lookup fails.
     */
    public final boolean hasEmptyHand() {
        // the round ends as soon as any hand is empty
        for (Seat seat : Seat.values()){
            if (allUserHandler.userDataMap.get(seat).cards.size() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds and highlights the trick winner, then schedules a TrickStartRunnable for that seat
     * after 1000*gameSpeed ms (600 ms at fast speed). The HANDLE_HAND_WINNER phase is saved even
     * when the trick is empty; in that case nothing else happens.
     */
    public final void handleHandWinner() {
        changeGamePhaseState(MessageType.HANDLE_HAND_WINNER);
        if (center4Cards.size() == 0) {
            return;
        }
        Map<Seat, CardView> centerCards = center4Cards;
        // BOTTOM is only a starting value: the first card of the trick always replaces it, because
        // winningCard starts as null.
        Seat winnerSeat = Seat.BOTTOM;
        CardView winningCard = null;
        for (Seat tSeat : centerCards.keySet()) {
            // Uses the same winner rule as chooseRobotCard, written with == on suits.
            if (winningCard == null ||
                    (
                            centerCards.get(tSeat).isSameAs(CardRegistry.spadeAce) ||
                                    (centerCards.get(tSeat).getCardRank() == 14 && centerCards.get(tSeat).getCardSuit() == winningCard.getCardSuit()) ||
                                    (centerCards.get(tSeat).getCardRank() > winningCard.getCardRank() && centerCards.get(tSeat).getCardSuit() == winningCard.getCardSuit()) ||
                                    centerCards.get(tSeat).getCardSuit() == CardSuit.SPADE && winningCard.getCardSuit() != CardSuit.SPADE
                    )) {
                winningCard = centerCards.get(tSeat);
                winnerSeat = tSeat;
            }
        }
        // HIGHLIGHT THE WINNING CARD
        center4Cards.get(winnerSeat).setColorFilter(getResources().getColor(R.color.colorCardHint), PorterDuff.Mode.MULTIPLY);
        if (gameTimerHandler != null) {
            // No step is scheduled once gameTimerHandler is null, which ends the chain after
            // exitToMenu or onDestroy.
            gameTimerHandler.schedule(new TrickStartRunnable(this, winnerSeat), (long) (1000*gameSpeed));
        }
    }

    /**
     * Advances to the next round. It saves START_NEW_ROUND, increments the round number, clears
     * the human turn flag and resets round state, then schedules a RefreshRunnable after
     * 1500*gameSpeed ms. The snapshot is taken before the increment, so it carries the finished
     * round's number.
     */
    public final void startNewRound() {
        // RECORD ROUND GAME DATA
        changeGamePhaseState(MessageType.START_NEW_ROUND);

        // STORE GAME DATA
        GameState.getInstance().currentRoundNumber++;
        GameState.getInstance().bottomUserTurn = false;
        resetRound();

        if(gameTimerHandler!=null){
            gameTimerHandler.schedule(new RefreshRunnable(this), (long) (1500*gameSpeed));
        }
    }

    /**
     * Scores the finished round from each seat's bid b and tricks won h. Winning fewer than the
     * bid scores -b, exactly the bid scores b, and each extra trick adds 0.1. Example: bid 3 and
     * won 5 gives 3 + 2*0.1 = 3.2; bid 4 and won 2 gives -4. RoundData arrays are indexed by seat
     * ordinal. The round is appended to scoreCardData and the board is shown, marked final when
     * GameState says so.
     */
    public final void recordScoreBoard() {
        // RECORD SCOREBOARD DATA
        changeGamePhaseState(MessageType.CREATE_SCORE_BOARD);

        GameState.getInstance().bottomUserTurn = false;

        // CALCULATE AND UPDATE THE POINTS (STATISTICS) FOR EACH PLAYER
        RoundData roundData = new RoundData(GameState.getInstance().currentRoundNumber);
        for(Seat seat: Seat.values()){
            int b,h;
            float score;
            b = allUserHandler.userDataMap.get(seat).bid;
            roundData.bids[seat.ordinal()] = b;
            h = allUserHandler.userDataMap.get(seat).handCount;
            roundData.hands[seat.ordinal()] = h;
            if(h < b){
                score = -b;
            }
            else if(h > b){
                score = b + (h - b)*0.1f;
            }
            else{
                score = b;
            }
            roundData.points[seat.ordinal()] = score;
        }
        scoreCardData.scoreDataList.add(roundData);

        // SHOW SCORE BOARD
        showScoreBoard(false, GameState.getInstance().isFinalRound());
    }

    public void openScoreBoard() {
        showScoreBoard(true, false);
    }

    /**
     * Opens the score board after updating stats. From the round flow it saves OPEN_SCORE_BOARD
     * and waits 1000*gameSpeed ms; from the menu button the delay is 0. On the final round, and
     * only from the round flow, the first seat in getWinnerSeats decides the stats. A BOTTOM win
     * adds one to TotalGamesWon, adds 0.2 to UserGameLevel and logs a UserStatistics event; any
     * other winner adds 0.1 to the level.
     */
    public final void showScoreBoard(boolean fromButtonClick, boolean isFinalRound) {
        // A button click only reopens the board, so it does not save a new phase.
        if(!fromButtonClick) changeGamePhaseState(MessageType.OPEN_SCORE_BOARD);

        if (!fromButtonClick && isFinalRound) {
            Seat winnerSeat = scoreCardData.getWinnerSeats().get(0);
            if (winnerSeat == Seat.BOTTOM) {
                Prefs.putIntPref("TotalGamesWon", Prefs.getIntPref("TotalGamesWon",0) + 1);
                Prefs.putFloatPref("UserGameLevel", Prefs.getFloatPref("UserGameLevel",1.0f)+0.2f);
                AnalyticsEvent analyticsEvent = new AnalyticsEvent("UserStatistics");
                analyticsEvent.putAttribute("TotalGamesWon", Integer.valueOf(Prefs.getIntPref("TotalGamesWon",0)));
                AnalyticsClient.getInstance().logEvent(analyticsEvent);
            }
            else Prefs.putFloatPref("UserGameLevel", Prefs.getFloatPref("UserGameLevel",1.0f)+0.1f);
        }

        // The loading dialog is dismissed and released here, before the board opens.
        if(progressDialog!=null){
            progressDialog.dismiss();
            progressDialog.release();
        }

        // If the score board screen already has a handler set, it is sent a message with what =
        // 100 before the open is scheduled.
        if(ScoreBoardActivity.scoreBoardHandler!=null){
            Message msg = (new Message());
            msg.what = 100;
            ScoreBoardActivity.scoreBoardHandler.sendMessage(msg);
        }

        if (gameTimerHandler != null) {
            int delay = 1000;
            if (fromButtonClick) delay = 0;
            gameTimerHandler.schedule(new OpenScoreBoardRunnable(this, fromButtonClick, isFinalRound), (long) (delay * gameSpeed));
        }
    }

    /**
     * Makes nextSeat the current turn, saves it in the MSG_TURN_NEXT_USER snapshot, and posts a
     * message to playingHandler with what 0 and the seat as obj. The seat is stored before the
     * save, so a resumed game knows whose turn it is.
     */
    public final void sendTurnNextUser(Seat nextSeat) {
        int MSG_NEXT_TURN = 0;
        // STORE GAME DATA
        GameState.getInstance().currentTurnUserSeat = nextSeat;
        changeGamePhaseState(MessageType.MSG_TURN_NEXT_USER);

        if(playingHandler!=null) {
            Message message = new Message();
            message.what = MSG_NEXT_TURN;
            message.obj = nextSeat;
            playingHandler.sendMessage(message);
        }
    }

    /**
     * Bid counterpart of sendTurnNextUser: stores currentBidderSeat before saving
     * MSG_BID_NEXT_USER, then posts what 1 with the seat.
     */
    public final void sendBidNextUser(Seat nextSeat){
        int MSG_NEXT_BID = 1;
        // STORE GAME DATA
        GameState.getInstance().currentBidderSeat = nextSeat;
        changeGamePhaseState(MessageType.MSG_BID_NEXT_USER);

        if(playingHandler!=null) {
            Message message = new Message();
            message.what = MSG_NEXT_BID;
            message.obj = nextSeat;
            playingHandler.sendMessage(message);
        }
    }

    /**
     * Bidding begins at currentTurnUserSeat, which startRound sets to the seat after the dealer;
     * that seat is also kept as firstBidderSeat.
     */
    public final void startBidding() {
        // STORE GAME DATA
        changeGamePhaseState(MessageType.START_BIDDING);

        //start bidding with next player to dealer
        GameState.getInstance().firstBidderSeat = GameState.getInstance().currentTurnUserSeat;
        sendBidNextUser(GameState.getInstance().firstBidderSeat);
    }

    /**
     * Play opens at the seat after the dealer, recomputed from currentDealerSeat rather than taken
     * from the last bidder.
     */
    public final void startPlaying() {
        // STORE GAME DATA
        changeGamePhaseState(MessageType.START_PLAYING);

        //start playing with next player to dealer
        GameState.getInstance().currentTurnUserSeat = Seat.nextSeat(GameState.getInstance().currentDealerSeat);
        sendTurnNextUser(GameState.getInstance().currentTurnUserSeat);
    }

    /**
     * Shows the round number from GameState. resetRound calls this after startNewRound has
     * incremented the number.
     */
    public final void updateRoundText(){
        TextView tvCurrentRound = (TextView) findViewById(R.id.tvCurrentRound);
        tvCurrentRound.setText(String.format("Current Round : %s", GameState.getInstance().currentRoundNumber));
        tvCurrentRound.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(16));
        tvCurrentRound.setTypeface(AppStyle.typeface);
    }

    /**
     * Runs one seat's bid, and each call restyles the thirteen bid buttons to the scaled size,
     * font and padding. The human seat gets the bid picker, and its callback is kept in
     * pendingCallback. A robot bids from its hand: the bid is shown in its label and posted with
     * showMessage, and ActionChainCallback carries the callback on.
     */
    public void handleBidForUser(Seat seat, Callback callback){
        // APPLY TYPEFACE AND RESOURCES
        TextView tvTitleMakeYourBid= (TextView) findViewById(R.id.tvTitleMakeYourBid);
        tvTitleMakeYourBid.setTypeface(AppStyle.typeface);
        tvTitleMakeYourBid.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(25));

        // APPLY TRANSFORMED DIMENSIONS TO BID BUTTONS
        int[] ids = {R.id.btnBid1, R.id.btnBid2, R.id.btnBid3, R.id.btnBid4, R.id.btnBid5,
                R.id.btnBid6, R.id.btnBid7, R.id.btnBid8, R.id.btnBid9, R.id.btnBid10,
                R.id.btnBid11, R.id.btnBid12, R.id.btnBid13};
        int itemSize = AppStyle.scaledSize(40);
        int paddingItem = AppStyle.scaledSize(3);
        int itemTxtSize = AppStyle.scaledSize(20);

        for (int id : ids) {
            Button tempBtn = (Button) findViewById(id);
            tempBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTxtSize);
            tempBtn.setTypeface(AppStyle.typeface);
            tempBtn.setBackgroundResource(R.drawable.click_button_black_round);
            tempBtn.setPadding(paddingItem, paddingItem, paddingItem, paddingItem);

            LinearLayout.LayoutParams tempParam = (LinearLayout.LayoutParams) tempBtn.getLayoutParams();
            tempParam.height = itemSize;
            tempParam.width = itemSize;
            tempParam.setMargins(paddingItem, paddingItem, paddingItem, paddingItem);
        }

        // FOR BOTTOM USER
        if (seat == Seat.BOTTOM) {
            if(bottomBidLayout!=null) {
                bottomBidLayout.setVisibility(View.VISIBLE);
            }
            pendingCallback = callback;
        }
        // ALL ROBOTS
        else {
            // Robot bid: a spade above 8, a non-spade ace, and a non-spade king that passes the
            // check below each count as one trick. Spades of rank 8 or lower are pooled, and other
            // cards count nothing.
            int acquiredCards = 0;
            int lowSpades = 0;
            ArrayList<CardView> cards = allUserHandler.userDataMap.get(seat).cards;
            for (int i = 0; i < cards.size(); i++) {
                CardView card = cards.get(i);
                // IF SPADE CARD
                if (card.getCardSuit() == CardSuit.SPADE) {
                    // LOW SPADES ARE COUNTED SEPARATELY, HIGH SPADES COUNT AS A HAND
                    if (card.getCardRank() <= 8) {
                        lowSpades++;
                        continue;
                    }
                }
                else if(card.getCardRank()!=14){
                    if(card.getCardRank()!=13){
                        continue;
                    }
                    // count neighbouring cards of the same suit
                    int tempCount=0;
                    // tempCount counts neighboring positions in the whole hand where two cards
                    // share a suit, not only cards of the king's suit; a king counts only when
                    // that total is 2 or 3. Example: the order H2, H5, C9, CK, S4 gives the pairs
                    // H2-H5 and C9-CK, so tempCount is 2 and CK counts.
                    for (int j = 0; j < cards.size()-1; j++) {
                        if(cards.get(j+1).getCardSuit()==cards.get(j).getCardSuit()){
                            tempCount++;
                        }
                    }
                    if(tempCount>=4 || tempCount<=1){
                        continue;
                    }
                }
                acquiredCards++;
            }
            // Low spades add half their number rounded up, but only from two upward: 1 adds
            // nothing, 2 adds 1, 3 adds 2, 4 adds 2.
            int spadeHands = lowSpades/2;
            if(spadeHands!=0){
                if(lowSpades%2==0){
                    acquiredCards+=spadeHands;
                }
                else{
                    acquiredCards+=spadeHands+1;
                }
            }
            // A bid is never below 1.
            if(acquiredCards==0){
                acquiredCards++;
            }
            // Example: S10, SQ and HA count 3, and three low spades add 2, so the robot bids 5.
            allUserHandler.userDataMap.get(seat).bid = acquiredCards;
            allUserHandler.userDataMap.get(seat).updateHandCount();
            allUserHandler.userDataMap.get(seat).showMessage(String.format("I bid %d", acquiredCards), new ActionChainCallback(this, callback));
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handler for a bid button, whose tag holds the bid as text. A missing or non-numeric tag
     * leaves bid at -1, and nothing happens. Otherwise the picker is hidden, the bid is stored and
     * shown, and the bid message is posted with a ResultCallback.
     */
    public void bidButtonClick(View view){
        RateUtils.bounce(view);
        String objTag = (String)view.getTag();
        int bid=-1;
        try{
            bid = Integer.parseInt(objTag);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if(bid==-1)return;

        SoundPlayer.getInstance(this).playSound(SoundPlayer.buttonClickSoundId);
        if(bottomBidLayout!=null) {
            bottomBidLayout.setVisibility(View.GONE);
        }

        PlayerInfo bottomUser = allUserHandler.userDataMap.get(Seat.BOTTOM);
        bottomUser.bid = bid;
        bottomUser.updateHandCount();

        allUserHandler.userDataMap.get(Seat.BOTTOM).showMessage(String.format("I bid %d", bid), new ResultCallback(this));
    }

    /**
     * Shows or hides the menu panel with a slide animation, then rebinds its controls from the
     * current preferences on every call.
     */
    public final void setMenuVisibleState(boolean setModal){
        // SHOW MODAL
        if(setModal) {
            findViewById(R.id.layoutMenu).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutMenu).startAnimation(AnimationLoader.getInstance(this).slideInFromLeft);
            findViewById(R.id.layoutMenu).bringToFront();
        }
        // HIDE MODAL
        else {
            findViewById(R.id.layoutMenu).setVisibility(View.GONE);
            findViewById(R.id.layoutMenu).startAnimation(AnimationLoader.getInstance(this).slideOutToLeft);
            findViewById(R.id.layoutMenu).invalidate();
        }

        // LEAVE BUTTON
        Button btnLeave= (Button) findViewById(R.id.btnLeavePlaying);
        btnLeave.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        btnLeave.setTypeface(AppStyle.typeface);
        btnLeave.setOnClickListener(new PlayClickListener(this));

        // SOUND
        TextView tvTitleSound= (TextView) findViewById(R.id.tvTitleSound);
        tvTitleSound.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        tvTitleSound.setTypeface(AppStyle.typeface);
        Switch swiSound= (Switch) findViewById(R.id.rbSound);
        // The listener is removed before setChecked and added back afterwards, so loading the
        // saved value does not fire the listener as if the user had toggled the switch.
        swiSound.setOnCheckedChangeListener(null);
        swiSound.setChecked(Prefs.getBooleanPref("SoundsPref", true));
        swiSound.setOnCheckedChangeListener(new SoundCheckListener(this));

        // VIBRATE
        TextView tvTitleVibration= (TextView) findViewById(R.id.tvTitleVibration);
        tvTitleVibration.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        tvTitleVibration.setTypeface(AppStyle.typeface);
        Switch swiVibration= (Switch) findViewById(R.id.rbVibration);
        swiVibration.setOnCheckedChangeListener(null);
        swiVibration.setChecked(Prefs.getBooleanPref("VibrationPref", true));
        swiVibration.setOnCheckedChangeListener(new VibrationCheckListener(this));

        // TABLE COLOR
        TextView tvTextTableColor= (TextView) findViewById(R.id.tvTextTableColor);
        tvTextTableColor.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(20));
        tvTextTableColor.setTypeface(AppStyle.typeface);
        RadioGroup rgpTableColor= (RadioGroup) findViewById(R.id.rgpTableColor);
        // applyTableColor checks a radio button, so the group listener is detached while it runs.
        rgpTableColor.setOnCheckedChangeListener(null);
        applyTableColor();
        rgpTableColor.setOnCheckedChangeListener(new TableColorListener(this));

        // GAME SPEED
        TextView tvTextGameSpeed= (TextView) findViewById(R.id.tvTextGameSpeed);
        tvTextGameSpeed.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(20));
        tvTextGameSpeed.setTypeface(AppStyle.typeface);
        RadioGroup rgpGameSpeed= (RadioGroup) findViewById(R.id.rgpGameSpeed);
        rgpGameSpeed.setOnCheckedChangeListener(null);
        // gameSpeed is reloaded from preferences on each call. The float is compared exactly with
        // 1.2f, 1.0f and 0.6f; any other stored value leaves the label and the radio buttons as
        // they were.
        gameSpeed = Prefs.getFloatPref("GameSpeed", 1.0f);
        if(gameSpeed==1.2f){
            tvTextGameSpeed.setText("GAME SPEED(SLOW)");
            ((RadioButton)findViewById(R.id.rbSpeedSlow)).setChecked(true);
        }
        else if(gameSpeed==1.0f){
            tvTextGameSpeed.setText("GAME SPEED(MEDIUM)");
            ((RadioButton)findViewById(R.id.rbSpeedMedium)).setChecked(true);
        }
        else if(gameSpeed==0.6f){
            tvTextGameSpeed.setText("GAME SPEED(FAST)");
            ((RadioButton)findViewById(R.id.rbSpeedFast)).setChecked(true);
        }
        rgpGameSpeed.setOnCheckedChangeListener(new GameSpeedListener(this, tvTextGameSpeed));

        // FEEDBACK
        Button btnFeedback= (Button) findViewById(R.id.btnFeedBack);
        btnFeedback.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        btnFeedback.setTypeface(AppStyle.typeface);
        btnFeedback.setOnClickListener(new FeedbackClickListener(this));

        // PRIVACY POLICY
        Button btnPrivacyPolicy= (Button) findViewById(R.id.btnPrivacyPolicy);
        btnPrivacyPolicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        btnPrivacyPolicy.setTypeface(AppStyle.typeface);
        btnPrivacyPolicy.setOnClickListener(new PrivacyClickListener(this));

        // TERMS AND CONDITION
        Button btnTermsAndCondition= (Button) findViewById(R.id.btnTermAndConditions);
        btnTermsAndCondition.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(18));
        btnTermsAndCondition.setTypeface(AppStyle.typeface);
        btnTermsAndCondition.setVisibility(View.GONE);
        btnTermsAndCondition.setOnClickListener(new TermsClickListener(this));

        // CLOSE BUTTON
        ImageView ivCloseModal= (ImageView) findViewById(R.id.ivCloseMenu);
        ivCloseModal.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Sets the table background and checks the matching radio button from the TableColor
     * preference: 0 is red, 1 blue and 3 purple, while 2 or any other value is green, which is
     * also the default.
     */
    public final void applyTableColor(){
        int colorCode = Prefs.getIntPref("TableColor", 2);
        switch (colorCode){
            case 0:
                findViewById(R.id.ivBackGround).setBackgroundResource(R.drawable.b_red);
                ((RadioButton)findViewById(R.id.rbTableColorRed)).setChecked(true);
                break;
            case 1:
                findViewById(R.id.ivBackGround).setBackgroundResource(R.drawable.b_blue);
                ((RadioButton)findViewById(R.id.rbTableColorBlue)).setChecked(true);
                break;
            case 2:
            default:
                findViewById(R.id.ivBackGround).setBackgroundResource(R.drawable.b_green);
                ((RadioButton)findViewById(R.id.rbTableColorGreen)).setChecked(true);
                break;
            case 3:
                findViewById(R.id.ivBackGround).setBackgroundResource(R.drawable.b_purple);
                ((RadioButton)findViewById(R.id.rbTableColorPurple)).setChecked(true);
                break;
        }
    }

    /**
     * Handles the score board's result: close the game screen, start the next round, or start a
     * new game behind the rating dialog. Any other request or result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ON SCORE BOARD ACTIVITY RESULT
        if (requestCode == ScreenType.ScoreBoard.getCode()) {
            // IF CLOSE DUE TO FINAL ROUND
            if (resultCode == ActivityResult.ClosePlaying.getCode()) {
                // RETURN TO START VIEW
                setMenuVisibleState(false);
                exitToMenu();
            }
            // IF THERE ARE MORE ROUNDS TO BE PLAYED
            else if (resultCode == ActivityResult.StartNewRound.getCode()) {
                startNewRound();
            }
            // IF NEW GAME IS STARTING
            else if (resultCode == ActivityResult.StartNewGame.getCode()) {
                showRateDialog();
            }
        }
    }

    /**
     * Shows the rating dialog, passing it a NewGameCallback wrapped in a
     * RateDialogAnalyticsCallback.
     */
    public final void showRateDialog(){
        NewGameCallback tCallback = new NewGameCallback(this);
        RateUtils.showRateDialog(this, R.mipmap.ic_launcher, getString(R.string.appTitle), getPackageName(), false, new RateDialogAnalyticsCallback(this, tCallback));
    }

    /**
     * Shows or hides the round info panel, then fills in the player count of 4, the total round
     * count from GameState, and the current round.
     */
    public void setupRoundInfo(boolean showRoundInfo){
        if(showRoundInfo) {
            findViewById(R.id.layoutRoundInfo).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutRoundInfo).bringToFront();
            findViewById(R.id.layoutRoundInfo).startAnimation(AnimationLoader.getInstance(this).dialogEnterFromBottom);
        }
        else {
            findViewById(R.id.layoutRoundInfo).setVisibility(View.GONE);
            findViewById(R.id.layoutRoundInfo).startAnimation(AnimationLoader.getInstance(this).slideOutToTop);
            findViewById(R.id.layoutRoundInfo).invalidate();
        }
        TextView tvTotalPlayers = (TextView) findViewById(R.id.tvTotalPlayers);
        tvTotalPlayers.setText(String.format("Total Players : %s", 4));
        tvTotalPlayers.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(16));
        tvTotalPlayers.setTypeface(AppStyle.typeface);

        TextView tvTotalRounds = (TextView) findViewById(R.id.tvTotalRounds);
        tvTotalRounds.setText(String.format("Total Round : %s", GameState.getInstance().getTotalRounds().getTotalRound()));
        tvTotalRounds.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(16));
        tvTotalRounds.setTypeface(AppStyle.typeface);

        updateRoundText();
    }

    /**
     * Opening the panel also redraws it from the cards still held in the four hands.
     */
    public void setupRemainingCardsVisibility(boolean showRemainingCards){
        if(showRemainingCards) {
            findViewById(R.id.layoutRemainingCards).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutRemainingCards).startAnimation(AnimationLoader.getInstance(this).dialogEnterFromTop);
            RemainingCardsRenderer.renderRemainingCards(findViewById(R.id.layoutRemainingCards), getAllCardsSorted());
        }
        else {
            findViewById(R.id.layoutRemainingCards).setVisibility(View.GONE);
            findViewById(R.id.layoutRemainingCards).startAnimation(AnimationLoader.getInstance(this).slideOutToBottom);
        }
    }

    public void setupHistoryVisibility(boolean showHistory){
        if(showHistory) {
            findViewById(R.id.frmHistory).setVisibility(View.VISIBLE);
            findViewById(R.id.frmHistory).startAnimation(AnimationLoader.getInstance(this).dialogEnterFromTop);
        }
        else {
            findViewById(R.id.frmHistory).setVisibility(View.GONE);
            findViewById(R.id.frmHistory).startAnimation(AnimationLoader.getInstance(this).slideOutToBottom);
        }
    }

    /**
     * Collects the cards still held by the four seats, so played cards are left out, and sorts
     * them into a new list with CardView.comparator.
     */
    public final ArrayList<CardView> getAllCardsSorted(){
        ArrayList<CardView> finalCs = new ArrayList<>();
        for (Seat seat: Seat.values()){
            finalCs.addAll(allUserHandler.userDataMap.get(seat).cards);
        }
        Collections.sort(finalCs, CardView.comparator);
        return finalCs;
    }

    /**
     * Single entry point for phase changes; it stores a snapshot tagged with the phase.
     */
    public final void changeGamePhaseState(MessageType currentMessage){
        // STORE GAME DATA
        saveGame(currentMessage);
    }

    /**
     * Writes one JSON object to the ResumeGameData preference, which onCreate reads back when
     * resuming. The phase goes under KeyGamePhase, GameState under RoundData, and the score, seat,
     * current-trick and history data under their own keys when present. A JSONException is
     * printed, and the previously stored snapshot stays in place.
     */
    public void saveGame(MessageType phase){
        // STORE GAME DATA
        JSONObject dataJSON = new JSONObject();
        try {
            // SAVE KEY GAME PHASE
            dataJSON.put("KeyGamePhase", JsonHelper.getInstance().toJson(phase));
            // SAVE ROUND DATA MODEL
            dataJSON.put("RoundData", JsonHelper.getInstance().toJson(GameState.getInstance()));
            // SAVE SCORECARD DATA
            if (scoreCardData != null) {
                dataJSON.put("ScoreCardData", JsonHelper.getInstance().toJson(scoreCardData));
            }
            // SAVE ALL USER DATA
            if (allUserHandler != null) {
                dataJSON.put("UserData", JsonHelper.getInstance().toJson(allUserHandler));
            }
            // SAVE CENTER CARD DATA
            if (center4Cards != null) {
                // The map is passed with an explicit type from CardView.getTypeTokenCenter4Cards,
                // because its generic type cannot be read from the object at run time.
                dataJSON.put("CenterCardData", JsonHelper.getInstance().toJsonOfType(center4Cards, CardView.getTypeTokenCenter4Cards().getType()));
            }
            // SAVE CENTER CARD HISTORY DATA
            if (centerCardsHistory != null) {
                dataJSON.put("CenterCardsHistory", JsonHelper.getInstance().toJson(centerCardsHistory));
            }

            String dataJSONStr = dataJSON.toString();
            Prefs.editor.putString("ResumeGameData", dataJSONStr);
            Prefs.editor.commit();
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds a saved game. The deck is recreated and reshuffled at the pile, GameState and
     * scoreCardData are replaced from JSON, and saved seat values are copied into the existing
     * PlayerInfo entries, with their cards taken from defaultCards. Then the hands are laid out.
     * The completion objects are built so that each holds the next: LoadGameCompleteRunnable holds
     * LoadGameRunnable, which holds LoadGameFinisher, which holds LoadGameCallback.
     */
    public void loadGame(JSONObject dataJSON){
        // Runs first, so defaultCards exists before saved cards are matched against it.
        createCardsAndAddToFrame();
        try {
            LoadGameCallback finalCallback = new LoadGameCallback(this, dataJSON);
            LoadGameFinisher bottomCardCallback = new LoadGameFinisher(this, dataJSON, finalCallback);
            LoadGameRunnable rearrangeCardCallback = new LoadGameRunnable(this, dataJSON, bottomCardCallback);

            // LOAD ROUND DATA
            if(dataJSON.has("RoundData") && dataJSON.getString("RoundData")!=null) {
                GameState.instance = JsonHelper.getInstance().fromJson(dataJSON.getString("RoundData"), GameState.class);
            }

            // LOAD SCOREBOARD DATA
            if(dataJSON.has("ScoreCardData") && dataJSON.getString("ScoreCardData")!=null) {
                scoreCardData = JsonHelper.getInstance().fromJson(dataJSON.getString("ScoreCardData"), ScoreBoardData.class);
            }

            // LOAD USER DATA
            if(dataJSON.has("UserData") && dataJSON.getString("UserData")!=null) {
                // Saved PlayerInfo objects supply only values; the live entries keep their views.
                // Each saved card is looked up in defaultCards by rank and suit, so the laid-out
                // cards are the deck's own views, and a card not found in the deck is skipped.
                for (PlayerInfo user : JsonHelper.getInstance().fromJson(dataJSON.getString("UserData"), UserDataMap.class).userDataMap.values()){
                    if (user != null){
                        allUserHandler.userDataMap.get(user.seat).setUserName(user.userName!=null?user.userName:"Guest");
                        allUserHandler.userDataMap.get(user.seat).handCount = user.handCount;
                        allUserHandler.userDataMap.get(user.seat).updateHandCount();
                        allUserHandler.userDataMap.get(user.seat).bid = user.bid;
                        allUserHandler.userDataMap.get(user.seat).updateHandCount();
                        allUserHandler.userDataMap.get(user.seat).isDealer = user.isDealer;
                        // isDealer is copied first and then passed to setDealer, which applies the
                        // dealer state to the seat.
                        allUserHandler.userDataMap.get(user.seat).setDealer(allUserHandler.userDataMap.get(user.seat).isDealer);
                        ArrayList<CardView> cards = user.cards;
                        if(cards != null && cards.size() != 0){
                            for (int i = 0; i < cards.size(); i++) {
                                CardView widgetCard = cards.get(i);
                                int cardIndex = indexOfDefaultCard(widgetCard);
                                if(cardIndex != -1) {
                                    allUserHandler.userDataMap.get(user.seat).addCard(defaultCards.get(cardIndex));
                                }
                            }
                        }
                    }
                }
            }

            // MOVE TOP LEFT AND RIGHT CARDS
            rearrangeRobotCards(Seat.LEFT, false, null);
            rearrangeRobotCards(Seat.TOP, false, null);
            rearrangeRobotCards(Seat.RIGHT, false, null);
            // MOVE BOTTOM CARDS
            rearrangeBottomUserCards(new LoadGameCompleteRunnable(this, rearrangeCardCallback));
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the index of the first deck card with the same rank and suit value, or -1 for a null
     * deck, a null card, or no match.
     */
    public int indexOfDefaultCard(CardView widgetCard){
        if(defaultCards==null)return -1;
        if(widgetCard==null)return -1;

        int t;

        int finalIndex = -1;
        t = defaultCards.size();
        for (int i = 0; i < t; i++) {
            if(defaultCards.get(i).getCardRank() == widgetCard.getCardRank() && defaultCards.get(i).getCardSuit().getValue()==widgetCard.getCardSuit().getValue()){
                finalIndex = i;
                break;
            }
        }
        return finalIndex;
    }

    /**
     * Prepares the deck for a deal or a load. It creates the deck once, shuffles it and hides the
     * pile image. Every card is then put face down, unrotated, at scale 1, on the pile's window
     * position, and it is added to cardsFrame only if it has no parent.
     */
    public final void createCardsAndAddToFrame(){
        if (defaultCards == null || defaultCards.size() == 0) {
            defaultCards = CardView.createAllCards(this);
        }

        // SHUFFLE IN CENTER POSITION
        Collections.shuffle(defaultCards);
        findViewById(R.id.ivCenterPileCard).setVisibility(View.INVISIBLE);
        int[] pileCenterLoc = new int[2];
        findViewById(R.id.ivCenterPileCard).getLocationInWindow(pileCenterLoc);

        // MOVE ALL CARDS NEAR CENTER
        int totalDefaultCards = defaultCards.size();
        for(int i=0;i< totalDefaultCards ;i++){
            defaultCards.get(i).showBack();
            defaultCards.get(i).setRotation(0);
            defaultCards.get(i).setScaleX(1f);
            defaultCards.get(i).setScaleY(1f);
            defaultCards.get(i).setX(pileCenterLoc[0]);
            defaultCards.get(i).setY(pileCenterLoc[1]);
            if (defaultCards.get(i).getParent() == null){
                cardsFrame.addView(defaultCards.get(i));
            }
        }
    }

    /**
     * Records a finished trick with its winner. The map is copied into a new LinkedHashMap, so
     * clearing center4Cards later leaves the entry and its play order intact. The pager is
     * refreshed, and a PagerAdvanceRunnable is scheduled 125*gameSpeed ms later.
     */
    public void addCenterCardsHistory(Seat seat, Map<Seat, CardView> centerCards){
        final TrickResult tHand = new TrickResult();
        // fails fast on an empty trick
        centerCards.keySet().iterator().next();
        tHand.centerCards = new LinkedHashMap<>(centerCards);
        tHand.winnerSeat = seat;
        centerCardsHistory.historyItems.add(tHand);
        historyPager.getAdapter().notifyDataSetChanged();

        // ADVANCE HISTORY TO LATEST CARDS
        try {
            if(gameTimerHandler!=null){
                gameTimerHandler.schedule(new PagerAdvanceRunnable(this), (long) (125*gameSpeed));
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so Back does not close the screen.
     */
    @Override
    public void onBackPressed() {
        // BACK OPENS THE MENU
        setMenuVisibleState(true);
    }

    /**
     * Stops both handlers and drops their pending work. The null fields then block the callbacks
     * and schedules that check them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (gameTimerHandler!=null) {
            gameTimerHandler.removeCallbacksAndMessages(null);
            gameTimerHandler = null;
        }
        if (playingHandler!=null) {
            playingHandler.removeCallbacksAndMessages(null);
            playingHandler = null;
        }
    }
}
