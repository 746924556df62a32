package app.pager.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
            @Override
            public Object createFromParcel(Parcel in) {
                // Without a loader, null is passed and SavedState decides how to read the parcel.
                return new ViewPager.SavedState(in, null);
            }

            @Override
            public Object createFromParcel(Parcel in, ClassLoader loader) {
                return new ViewPager.SavedState(in, loader);
            }

            @Override
            public Object[] newArray(int size) {
                // Returns a typed SavedState array of the requested size, with every entry null.
                return new ViewPager.SavedState[size];
            }
        }
