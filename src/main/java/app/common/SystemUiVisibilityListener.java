/*
 * Restores the stored system UI flags on the given view whenever the system reports the fullscreen
 * bit as cleared.
 */
package app.common;

import android.view.View;

public class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;
    public final int visibility;

    public SystemUiVisibilityListener(BaseActivity activity, View decorView, int uiOptions) {
        this.view = decorView;
        this.visibility = uiOptions;
    }


    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Other changes that keep fullscreen set are ignored.
        if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(visibility);
        }
    }
}
