/*
 * Looks up views inside a fragment's current view and reports whether that view exists yet.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Finds views within a Fragment's view.
 */
public class FragmentViewSource extends HostViewFinder {

    final Fragment fragment;

    public FragmentViewSource(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View findViewById(int id) {
        // Lookups are only valid between the fragment creating and destroying its view; otherwise
        // this throws rather than returning null.
        if (fragment.mView == null) {
            throw new IllegalStateException("Fragment does not have a view");
        }
        return fragment.mView.findViewById(id);
    }

    @Override
    public boolean hasWindowView() {
        return fragment.mView != null;
    }
}
