/*
 * Adapts a HostActivity to FragmentHostCallback by passing each fragment-host query to that
 * activity. These queries cover dumping, options-menu invalidation, fragment attach, view lookup,
 * the layout inflater and window animation details.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.io.FileDescriptor;
import java.io.PrintWriter;

class ActivityHostCallbacks extends FragmentHostCallback<HostActivity> {
    final HostActivity activity;

    public ActivityHostCallbacks(HostActivity activity) {
        super(activity);
        this.activity = activity;
    }

	@Override
	public void dump(String prefix, FileDescriptor fd, PrintWriter writer,
			String[] args) {
		this.activity.dump(prefix, fd, writer, args);
	}

	@Override
	public boolean onShouldSaveFragmentState(Fragment fragment) {
		// Fragment state is saved unless the activity is finishing.
		return !activity.isFinishing();
	}

	@Override
	public LayoutInflater onGetLayoutInflater() {
		// Fragments get a clone of the inflater bound to the activity, not the activity's own
		// instance.
		return activity.getLayoutInflater().cloneInContext(activity);
	}

	@Override
	public void onSupportInvalidateOptionsMenu() {
		activity.supportInvalidateOptionsMenu();
		
	}

	@Override
	public boolean onHasWindowAnimations() {
		return activity.getWindow() != null;
	}

	@Override
	public int onGetWindowAnimations() {
		Window w = activity.getWindow();
		// Returns 0 when there is no window, matching onHasWindowAnimations.
		return w == null ? 0 : w.getAttributes().windowAnimations;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		activity.onAttachFragment(fragment);
	}

	@Override
	public View findViewById(int id) {
		return activity.findViewById(id);
	}

	@Override
	public boolean hasWindowView() {
		Window w = activity.getWindow();
		// peekDecorView does not create the decor, so this stays false until the window has built
		// it.
		return w != null && w.peekDecorView() != null;
	}
}
