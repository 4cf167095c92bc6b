/*
 * Abstract fragment-manager surface for tag lookup, starting transactions, running pending ones,
 * checking saved state and dumping; subclasses supply the behaviour.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class FragmentManagerBridge {
	public abstract Fragment findFragmentByTag(String tag);

	public abstract boolean execPendingTransactions();

	public abstract FragmentTransaction beginTransaction();

	public abstract boolean isStateSaved();

	public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
