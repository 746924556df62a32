/*
 * Application class that installs multidex, then sets up shared preferences and the app-wide
 * typeface.
 */
package app.common;

import android.content.Context;
import android.graphics.Typeface;

import app.core.AppStyle;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so Prefs is ready before its first use.
        Prefs.init(getApplicationContext());
        AppStyle.typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/poetsen_one_regular.ttf");
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
