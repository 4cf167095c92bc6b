/*
 * Facade over a FragmentHostCallback that holds no state of its own beyond that host. Each method
 * passes its call on to the host's fragmentManager field or to the host's loader methods, and
 * returns their results unchanged. Instances come only from create. restoreAllState takes a
 * Parcelable and a FragmentManagerNonConfig of the kinds saveAllState and retainNonConfig return.
 * restoreLoaderManagers takes a map of the type getLoaderManagers returns.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class FragmentController {
    /**
     * Receives every call made on this controller; lifecycle, state and menu dispatch go to its
     * fragmentManager.
     */
    private final FragmentHostCallback<?> host;

    /**
     * The only way to build an instance, since the constructor is private.
     */
    public static final FragmentController create(FragmentHostCallback<?> callbacks) {
        return new FragmentController(callbacks);
    }

    private FragmentController(FragmentHostCallback<?> callbacks) {
        this.host = callbacks;
    }

    /**
     * Goes through the host's accessor, whereas the methods below read the host's fragmentManager
     * field directly.
     */
    public FragmentManagerBridge getSupportFragmentManager() {
        return host.getSupportFragmentManager();
    }

    public LoaderInfo getLoaderManager() {
        return host.getLoaderManager();
    }

    Fragment findFragmentByWho(String who) {
        return host.fragmentManager.findFragmentByWho(who);
    }

    public void attachFragment(Fragment fragment) {
        // Both host arguments passed here are the same object.
        host.fragmentManager.attachFragment(host, this.host, fragment);
    }

    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return host.fragmentManager.onCreateView(parent, name, context, attrs);
    }

    public void dispatchCreate() {
        host.fragmentManager.dispatchCreate();
    }

    public Parcelable saveAllState() {
        return host.fragmentManager.saveAllState();
    }

    /**
     * state and nonConfig are expected in the forms that saveAllState and retainNonConfig produce.
     */
    public void restoreAllState(Parcelable state, FragmentManagerNonConfig nonConfig) {
        host.fragmentManager.restoreAllState(state, nonConfig);
    }

    public FragmentManagerNonConfig retainNonConfig() {
        return host.fragmentManager.retainNonConfig();
    }

    public void dispatchStart() {
        host.fragmentManager.dispatchStart();
    }

    public void dispatchResume() {
        host.fragmentManager.dispatchResume();
    }

    public void dispatchPause() {
        host.fragmentManager.dispatchPause();
    }

    public void dispatchStop() {
        host.fragmentManager.dispatchStop();
    }

    public void dispatchDestroyView() {
        host.fragmentManager.dispatchDestroyView();
    }

    public void dispatchDestroy() {
        host.fragmentManager.dispatchDestroy();
    }

    public void dispatchReallyStop() {
        host.fragmentManager.dispatchReallyStop();
    }

    public void dispatchLowMemory() {
        host.fragmentManager.dispatchLowMemory();
    }

    public void dispatchMultiWindowMode(boolean isInMultiWindowMode) {
        host.fragmentManager.dispatchMultiWindowMode(isInMultiWindowMode);
    }

    public void dispatchPictureInPictureMode(boolean isInPictureInPictureMode) {
        host.fragmentManager.dispatchPictureInPictureMode(isInPictureInPictureMode);
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        host.fragmentManager.dispatchConfigurationChanged(newConfig);
    }

    public void noteStateNotSaved() {
        host.fragmentManager.noteStateNotSaved();
    }

    public boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        return host.fragmentManager.dispatchCreateOptionsMenu(menu, inflater);
    }

    public boolean dispatchPrepareOptionsMenu(Menu menu) {
        return host.fragmentManager.dispatchPrepareOptionsMenu(menu);
    }

    public boolean dispatchOptionsItemSelected(MenuItem item) {
        return host.fragmentManager.dispatchOptionsItemSelected(item);
    }

    public boolean dispatchContextItemSelected(MenuItem item) {
        return host.fragmentManager.dispatchContextItemSelected(item);
    }

    public void dispatchOptionsMenuClosed(Menu menu) {
        host.fragmentManager.dispatchOptionsMenuClosed(menu);
    }

    public boolean execPendingActions() {
        return host.fragmentManager.execPendingActions();
    }

    public void doLoaderStart() {
        host.doLoaderStart();
    }

    /**
     * The retain flag is passed to the host unchanged.
     */
    public void doLoaderStop(boolean retain) {
        host.doLoaderStop(retain);
    }

    public void doLoaderRetain() {
        host.doLoaderRetain();
    }

    public void doLoaderDestroy() {
        host.doLoaderDestroy();
    }

    /**
     * Returns the host's loader map as it stands, for a later restoreLoaderManagers.
     */
    public SimpleArrayMap<String, LoaderInfo> getLoaderManagers() {
        return host.getLoaderManagers();
    }

    public void restoreLoaderManagers(SimpleArrayMap<String, LoaderInfo> loaderManagers) {
        host.restoreLoaderManagers(loaderManagers);
    }

    /**
     * Goes to the host's dumpLoaders, not to the fragment manager's dump.
     */
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        host.dumpLoaders(prefix, fd, writer, args);
    }
}
