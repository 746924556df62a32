/*
 * Base for supplying pages to a pager. Subclasses give the page count, match views to page
 * objects, report positions and destroy items. The base gives no-op lifecycle hooks, full-width
 * pages and no saved state. A change notice goes first to the single pager observer, then to every
 * observer registered on the observable.
 */
package app.pager.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PageAdapter {

    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public void startUpdate(ViewGroup container) {
    }

    public float getPageWidth(int position) {
        return 1.f;
    }

    public abstract int getCount();

    public Parcelable saveState() {
        return null;
    }

    public abstract boolean isViewFromObject(View view, Object object);

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public abstract int getItemPosition(Object object);

    /**
     * The pager observer is read under the same lock that setViewPagerObserver takes, so a swap
     * cannot land between the null check and the call. The observable is notified after the lock
     * is released.
     */
    public void notifyDataSetChanged() {
        synchronized (this) {
            if (observer != null) {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }

    public void setViewPagerObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }
}
