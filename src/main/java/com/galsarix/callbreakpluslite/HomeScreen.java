/*
 * Main menu activity. onCreate wires each button to its listener object and sizes the icon and
 * buttons through AppStyle.scaledSize. It starts an endless pulse on the app icon and, while a
 * stored flag is unset, schedules a name popup. onResume shows the resume button only when saved
 * game data exists, and onDestroy cancels the pulse. Static helpers let listeners read and change
 * the screen's counter, get its background ids and show or hide the app info panel.
 */
package com.galsarix.callbreakpluslite;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.cyranix.listeners.AppInfoToggleListener;
import app.cyranix.listeners.HowToPlayClickListener;
import app.cyranix.listeners.NamePopupRunnable;
import app.cyranix.listeners.RateClickListener;
import app.cyranix.listeners.ResumeGameClickListener;
import app.cyranix.listeners.ShareClickListener;
import app.cyranix.listeners.StartGameClickListener;
import app.cyranix.listeners.StatisticsClickListener;
import app.cyranix.listeners.ThemeCycleListener;
import app.common.AnimationLoader;
import app.common.BaseActivity;
import app.common.Prefs;
import app.common.SoundPlayer;

import app.core.AppStyle;

public class HomeScreen extends BaseActivity {

    /**
     * Info panel shown and hidden by updateAppInfo; it is null until onCreate runs, and
     * updateAppInfo does nothing while it is null.
     */
    public View appInfoView;
    /**
     * Read and changed through the static helpers getCounter, setCounter and incrementCounter
     * below.
     */
    public int counter = 0;
    public int[] backgroundIds;
    // The app icon's endless scale animation; it is cancelled in onDestroy.
    public AnimatorSet scaleDown;

    public HomeScreen()
    {
        // Four background drawables in a fixed order; getBackgroundIds hands out this same array,
        // so a caller that changes it changes what the screen holds.
        backgroundIds = new int[]{R.drawable.b_blue, R.drawable.b_green, R.drawable.b_purple, R.drawable.b_red};

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        appInfoView = findViewById(R.id.layoutAppInfo);

        //AppInfo Button
        CheckBox cbAppInfo = findViewById(R.id.cbAppInfo);
        cbAppInfo.setOnCheckedChangeListener(new AppInfoToggleListener(this));


        //Start Game Button
        Button btnStartGame = findViewById(R.id.btnStartGame);
        btnStartGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(19));
        btnStartGame.setTypeface(AppStyle.typeface);
        btnStartGame.setText("START GAME");
        btnStartGame.setOnClickListener(new StartGameClickListener(this));

        //Resume Game Button
        Button btnRestartGame = findViewById(R.id.btnRestartGame);
        btnRestartGame.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(16));
        btnRestartGame.setTypeface(AppStyle.typeface);
        btnRestartGame.setText("RESUME GAME");
        btnRestartGame.setOnClickListener(new ResumeGameClickListener(this));

        //HowToPlay Button
        Button btnHowToPlay = findViewById(R.id.btnHowToPlay);
        btnHowToPlay.setOnClickListener(new HowToPlayClickListener(this));

        //Statistics
        Button btnStatistics = findViewById(R.id.btnStatistics);
        btnStatistics.setOnClickListener(new StatisticsClickListener(this));

        //Rate
        Button btnRate = findViewById(R.id.btnRate);
        btnRate.setOnClickListener(new RateClickListener(this));

        //Share
        Button btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new ShareClickListener(this));

        ConstraintLayout homeScreen = findViewById(R.id.homeScreenBack);
        homeScreen.setOnClickListener(new ThemeCycleListener(this, homeScreen));

        // Big buttons are three times as wide as they are tall (150/50); for example a scaled
        // height of 100 gives a width of 100*150/50 = 300.
        int smallButtonSize = AppStyle.scaledSize(40);
        int bigButtonSizeH = AppStyle.scaledSize(50);
        int bigButtonSizeW = bigButtonSizeH*150/50;
        int iconSize = AppStyle.scaledSize(164);

        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams)findViewById(R.id.ivAppIcon).getLayoutParams();
        layoutParam.height = iconSize;
        layoutParam.width = iconSize;

        // One eighth of the small button size. Multiplying before dividing keeps precision in
        // integer math: for size 79, 79*5/40 is 9, while 79/40*5 would be 5.
        int spacingX = smallButtonSize*5/40;

        layoutParam = (ConstraintLayout.LayoutParams)findViewById(R.id.cbAppInfo).getLayoutParams();
        layoutParam.width = smallButtonSize;
        layoutParam.height = smallButtonSize;
        // Each small button gets the same margin on all four sides.
        layoutParam.setMargins(spacingX, spacingX ,spacingX, spacingX);

        layoutParam = (ConstraintLayout.LayoutParams)findViewById(R.id.btnStatistics).getLayoutParams();
        layoutParam.width = smallButtonSize;
        layoutParam.height = smallButtonSize;
        layoutParam.setMargins(spacingX, spacingX ,spacingX, spacingX);

        layoutParam = (ConstraintLayout.LayoutParams)findViewById(R.id.btnHowToPlay).getLayoutParams();
        layoutParam.width = smallButtonSize;
        layoutParam.height = smallButtonSize;
        layoutParam.setMargins(spacingX, spacingX ,spacingX, spacingX);

        layoutParam = (ConstraintLayout.LayoutParams)findViewById(R.id.btnRate).getLayoutParams();
        layoutParam.width = smallButtonSize;
        layoutParam.height = smallButtonSize;
        layoutParam.setMargins(spacingX, spacingX ,spacingX, spacingX);

        layoutParam = (ConstraintLayout.LayoutParams)findViewById(R.id.btnShare).getLayoutParams();
        layoutParam.width = smallButtonSize;
        layoutParam.height = smallButtonSize;
        layoutParam.setMargins(spacingX, spacingX ,spacingX, spacingX);



        // The big buttons' spacing is scaled on its own, not derived from the small button size.
        int spacingXBig = AppStyle.scaledSize(5);

        // These two buttons are cast to LinearLayout params, so they must sit inside a
        // LinearLayout; any other parent would make the cast throw ClassCastException.
        LinearLayout.LayoutParams paramBig = (LinearLayout.LayoutParams)findViewById(R.id.btnStartGame).getLayoutParams();
        paramBig.height = bigButtonSizeH;
        paramBig.width = bigButtonSizeW;
        paramBig.setMargins(spacingXBig, spacingXBig ,spacingXBig, spacingXBig);

        paramBig = (LinearLayout.LayoutParams)findViewById(R.id.btnRestartGame).getLayoutParams();
        paramBig.height = bigButtonSizeH;
        paramBig.width = bigButtonSizeW;
        paramBig.setMargins(spacingXBig, spacingXBig ,spacingXBig, spacingXBig);

        //This is to constantly expand and contract the app icon
        ImageView ivMug = findViewById(R.id.ivAppIcon);
        // Each axis scales from 1 to 1.2. INFINITE with REVERSE makes the icon grow, shrink back
        // and repeat without end.
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(ivMug, View.SCALE_X, 1f, 1.2f);
        scaleDownX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDownX.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(ivMug, View.SCALE_Y, 1f, 1.2f);
        scaleDownY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDownY.setRepeatMode(ObjectAnimator.REVERSE);

        scaleDown = new AnimatorSet();
        // The duration is set on the set, so it applies to both scale animators. Each 3000 ms leg
        // then reverses until onDestroy cancels the set.
        scaleDown.setDuration(3000);
        scaleDown.playTogether(scaleDownX, scaleDownY);
        scaleDown.start();

        // The popup is scheduled only while the stored flag is false or absent, and this method
        // does not set the flag itself.
        if(!Prefs.getBooleanPref("NamePopUpShown", false)) {
            //Show the name popup after a short delay.
            new Handler().postDelayed(new NamePopupRunnable(this), 250);
        }
    }

    /**
     * Every call refills the panel's three labels, the app name, the version line and the
     * developer line, before it shows or hides the panel.
     */
    public static void updateAppInfo(HomeScreen screen, boolean show)
    {
        if(screen.appInfoView == null)
            return;

        TextView tvAppName = screen.appInfoView.findViewById(R.id.tvAppName);
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(15));
        tvAppName.setTypeface(AppStyle.typeface);
        tvAppName.setText(R.string.appTitle);

        TextView tvVersionCode = screen.appInfoView.findViewById(R.id.tvVersionName);
        tvVersionCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(15));
        tvVersionCode.setTypeface(AppStyle.typeface);
        tvVersionCode.setText(String.format("%s%s", "Version : ", "1.0.2"));


        TextView tvDeveloperName = screen.appInfoView.findViewById(R.id.tvDeveloperName);
        tvDeveloperName.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppStyle.scaledSize(15));
        tvDeveloperName.setTypeface(AppStyle.typeface);
        tvDeveloperName.setText(String.format("%s%s", "Developed By : ", screen.getString(R.string.developerName)));

        // Visibility is set to VISIBLE before the slide-in starts, so the panel is drawn while it
        // animates.
        if (show) {
            screen.appInfoView.setVisibility(View.VISIBLE);
            screen.appInfoView.startAnimation(AnimationLoader.getInstance(screen).slideInFromRight);
        }
        else
        {

            // The slide-out starts before visibility becomes GONE, so it is still drawn.
            screen.appInfoView.startAnimation(AnimationLoader.getInstance(screen).slideOutToRight);
            screen.appInfoView.setVisibility(View.GONE);
        }
    }

    public static int getCounter(HomeScreen screen)
    {
        return screen.counter;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public static int setCounter(HomeScreen screen, int counter)
    {
        screen.counter = counter;
        return counter;
    }

    // Returns the counter value before incrementing it
    public static int incrementCounter(HomeScreen screen)
    {
        return screen.counter++;
    }

    /**
     * Returns the screen's own array, not a copy.
     */
    public static int[] getBackgroundIds(HomeScreen screen)
    {
        return screen.backgroundIds;
    }

    public void closeScreen()
    {
        finish();
    }

    @Override
    public void onBackPressed() {
        SoundPlayer.getInstance(this).playSound(SoundPlayer.buttonClickSoundId);
        closeScreen();
    }

    public static final String TAG = HomeScreen.class.getSimpleName();
    @Override
    public void onResume() {
        super.onResume();
        //Display restart button only if previous game data is available to restart.
        String resumeGame = Prefs.getStringPref("ResumeGameData", null);
        // A null and an empty saved string both count as no game to resume. GONE removes the
        // button from the layout, and making it unclickable keeps it from taking taps.
        if(resumeGame == null || resumeGame.isEmpty()) {
            findViewById(R.id.btnRestartGame).setVisibility(View.GONE);
            findViewById(R.id.btnRestartGame).setClickable(false);
        }
        else
        {
            findViewById(R.id.btnRestartGame).setVisibility(View.VISIBLE);
            findViewById(R.id.btnRestartGame).setClickable(true);
        }
        // Start is made clickable again on every resume, whatever state it was left in before.
        findViewById(R.id.btnStartGame).setClickable(true);
    }

    @Override
    public void onDestroy() {
        // scaleDown is created in onCreate, so it is present here once onCreate has run.
        // Cancelling it stops the endless pulse before the activity is torn down.
        scaleDown.cancel();
        super.onDestroy();
    }
};
