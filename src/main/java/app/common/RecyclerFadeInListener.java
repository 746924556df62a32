/*
 * One-shot pre-draw hook that fades in a RecyclerView's visible children one after another before
 * their first frame is drawn.
 */
package app.common;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFadeInListener implements ViewTreeObserver.OnPreDrawListener {

    public final RecyclerView recyclerView;
    public final int duration;

    public RecyclerFadeInListener(RecyclerView recyclerView, int duration) {
        this.recyclerView = recyclerView;
        this.duration = duration;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the fade runs only on the first pre-draw pass.
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);

        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            View child = recyclerView.getChildAt(i);

            // Children start invisible and are staggered by 125 ms each: with four children, the
            // last begins fading at 375 ms.
            child.setAlpha(0.0f);
            child.animate()
                    .alpha(1.0f)
                    .setDuration(duration)
                    .setStartDelay(i * 125)
                    .start();
        }
        return true;
    }
}
