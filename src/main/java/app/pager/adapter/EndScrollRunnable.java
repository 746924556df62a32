package app.pager.adapter;

import androidx.viewpager.widget.ViewPager;

public class EndScrollRunnable implements Runnable {
        public final ViewPager pager;

        public EndScrollRunnable(ViewPager pager) {
            this.pager = pager;
        }

        public void run() {
            // The scroll state goes back to 0 before f() runs on the pager.
            pager.setScrollState(0);
            pager.f();
        }
    }
