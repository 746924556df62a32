package app.pager.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.f.h.B;
import c.f.h.l;
import c.f.h.t;

public class ChildInsetsListener implements l {
        public final ViewPager pager;
        public final Rect insetsRect;

        public ChildInsetsListener(ViewPager pager) {
            this.pager = pager;
            insetsRect = new Rect();
        }

        /**
         * If the applied insets report e(), they are returned as they are. Otherwise each side
         * becomes the smallest value over the pager and all of its children, and the result is
         * built from those four values.
         */
        public B a(View v, B originalInsets) {
            B applied = t.b(v, originalInsets);
            if (applied.e()) {
                return applied;
            }
            // One Rect is reused on every call, so calls must not overlap.
            Rect res = insetsRect;
            res.left = applied.b();
            res.top = applied.d();
            res.right = applied.c();
            res.bottom = applied.a();
            int i = 0;
            int count = pager.getChildCount();
            while (i < count) {
                B childInsets =
                        t.a(pager.getChildAt(i), applied);
                res.left =
                        Math.min(
                                childInsets.b(), res.left);
                res.top =
                        Math.min(
                                childInsets.d(), res.top);
                res.right =
                        Math.min(
                                childInsets.c(), res.right);
                res.bottom =
                        Math.min(
                                childInsets.a(), res.bottom);
                i++;
            }
            return applied.a(
                    res.left,
                    res.top,
                    res.right,
                    res.bottom);
        }
    }
