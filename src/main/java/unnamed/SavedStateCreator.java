/*
 * Parcelable creator that rebuilds Fragment.SavedState objects from a Parcel and makes typed
 * arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

/**
 * Parcelable creator for {@code Fragment.SavedState}.
 */
public final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createSavedState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newSavedStateArray(size);
    }

    public Fragment.SavedState createSavedState(Parcel in) {
        // A null class loader is passed, so any custom Parcelable classes inside are resolved with
        // the default loader.
        return new Fragment.SavedState(in, null);
    }

    public Fragment.SavedState[] newSavedStateArray(int size) {
        return new Fragment.SavedState[size];
    }
}
