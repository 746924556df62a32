package app.pager.adapter;

import androidx.viewpager.widget.ViewPager;

import java.util.Comparator;

public final class ItemInfoComparator implements Comparator<ViewPager.b_2> {
    @Override
    public int compare(ViewPager.b_2 lhs, ViewPager.b_2 rhs) {
        // Orders ascending by b. Subtraction can overflow if the values are far apart.
        return lhs.b - rhs.b;
    }
}
