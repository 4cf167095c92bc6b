package unnamed;

import android.view.View;

/**
 * Abstract host hook for finding a view by id and checking whether a window view exists.
 */
public abstract class HostViewFinder {
	public abstract View findViewById(int id);
	public abstract boolean hasWindowView();
}
