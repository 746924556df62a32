/*
 * Splash screen that posts two delayed tasks on the main thread: a LayoutMeasureTask on the root
 * frame after 100 ms and a SplashToHomeRunnable after 2500 ms.
 */
package com.galsarix.callbreakpluslite;

import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import app.cyranix.listeners.SplashToHomeRunnable;
import app.common.LayoutMeasureTask;
import app.common.BaseActivity;

public class SplashScreenGame extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_screen_game);
        final FrameLayout view = (FrameLayout)findViewById(R.id.MainLayout);

        new Handler().postDelayed(new LayoutMeasureTask(SplashScreenGame.this, view), 100);

        new Handler().postDelayed(new SplashToHomeRunnable(this), 2500);
    }
}
