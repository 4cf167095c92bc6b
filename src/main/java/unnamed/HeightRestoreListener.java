/*
 * Layout listener that runs once: after the owner's root view lays out, it removes itself and
 * reads the current heights and the root's layout height. It fills in a missing checkbox height,
 * then passes the saved heights, the current heights and the layout height minus heightOffset to
 * applyHeights.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;

/*package*/ class HeightRestoreListener implements View.OnLayoutChangeListener {

    final PermissionViewFactory owner;
    final SparseArray savedHeights;
    final int heightOffset;

    /*package*/ HeightRestoreListener(PermissionViewFactory owner
            , SparseArray savedHeights
            , int heightOffset) {
        this.owner = owner;
        this.savedHeights = savedHeights;
        this.heightOffset = heightOffset;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom
            , int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregisters first so the height changes made by applyHeights do not trigger this
        // listener again.
        owner.rootView.removeOnLayoutChangeListener(this);
        SparseArray heights = owner.currentHeights();
        final int layoutHeight = owner.rootView.getLayoutHeight();

        // Take the current checkbox height when no checkbox height was saved.
        if ((float) savedHeights.get(R.id.do_not_ask_checkbox, 0f) == 0f
                && (float) heights.get(R.id.do_not_ask_checkbox, 0f) != 0f) {
            savedHeights.put(R.id.do_not_ask_checkbox, heights.get(R.id.do_not_ask_checkbox));
        }

        owner.applyHeights(savedHeights, heights, layoutHeight - heightOffset);
    }
}
