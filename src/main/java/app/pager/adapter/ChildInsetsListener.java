/*
 * Merges window insets across a ViewPager and its children. The insets are first applied to the
 * view itself; if that consumes them they pass through unchanged. Otherwise the same applied
 * insets are dispatched to every child, and each side keeps the smallest value seen on the pager
 * or any child. A single Rect field is reused by every call as scratch space for those four
 * running minimums.
 */
package app.pager.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ChildInsetsListener implements OnApplyWindowInsetsListener {
        public final ViewPager pager;
        /**
         * Scratch rect reused by every call instead of a new Rect each time; after a call it holds
         * the last result's four sides.
         */
        public final Rect insetsRect;

        public ChildInsetsListener(ViewPager pager) {
            this.pager = pager;
            insetsRect = new Rect();
        }

        /**
         * If the applied insets are consumed, they are returned as they are. Otherwise each side
         * becomes the smallest value over the pager and all of its children, and the result is
         * built from those four values.
         */
        @Override
        public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
            // The view's own inset handling runs first, and its result is what the children
            // receive below.
            WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(v, originalInsets);
            if (applied.isConsumed()) {
                return applied;
            }
            // Starting from the pager's own values means a pager with zero children returns the
            // applied insets unchanged.
            Rect res = insetsRect;
            res.left = applied.getSystemWindowInsetLeft();
            res.top = applied.getSystemWindowInsetTop();
            res.right = applied.getSystemWindowInsetRight();
            res.bottom = applied.getSystemWindowInsetBottom();
            int i = 0;
            int count = pager.getChildCount();
            while (i < count) {
                // Each child gets the same applied insets, not the narrowed ones, so what one
                // child returns does not change what its siblings see.
                WindowInsetsCompat childInsets =
                        ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
                // Example: applied top 24 and children returning top 24 and 0 give res.top 0.
                res.left =
                        Math.min(
                                childInsets.getSystemWindowInsetLeft(), res.left);
                res.top =
                        Math.min(
                                childInsets.getSystemWindowInsetTop(), res.top);
                res.right =
                        Math.min(
                                childInsets.getSystemWindowInsetRight(), res.right);
                res.bottom =
                        Math.min(
                                childInsets.getSystemWindowInsetBottom(), res.bottom);
                i++;
            }
            return applied.replaceSystemWindowInsets(
                    res.left,
                    res.top,
                    res.right,
                    res.bottom);
        }
    }
