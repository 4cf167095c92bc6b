/*
 * Base activity for a native VR app whose 2D content lives in VrPresentation windows keyed by
 * presentation id. The class loads the vrview library, creates a native app instance from the
 * launching intent in onCreate, and passes its pointer to a VrApp. That VrApp follows resume,
 * pause and destroy. createSurfaceTexture asks native code for a texture, and
 * onSurfaceCreatedInternal posts a SurfaceCreatedTask to the UI thread; subclasses build each
 * presentation in onSurfaceCreated. Touch events, and keys other than A, X, Y and Z, are fanned
 * out to presentations that are showing and capturing. setTouchConfiguration changes capture
 * through a PresentationFocusTask on the UI thread. enteredVrMode and leavingVrMode swap the
 * window callback back and forth.
 */
package com.samsung.android.hmt.vrview.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;

import com.lorletix.vrappframework.VrActivity;
import com.lorletix.vrappframework.VrApp;

import unnamed.DebugLog;
import unnamed.PresentationFocusTask;
import unnamed.SurfaceCreatedTask;

public abstract class VrViewActivity extends Activity implements VrViewLifeCycleCallback {
    static {
        DebugLog.log("Load Library");

        // Runs once when the class loads, before any of the native methods below can be called.
        System.loadLibrary("vrview");
    }

    private VrApp vrApp;
    /**
     * Stays -1 until onCreate stores the native instance; every native call passes this value.
     */
    private long   appPtr = -1;
    /**
     * Window callback captured at the end of onCreate; enteredVrMode puts it back on the window.
     */
    private Window.Callback originalCallback;
    /**
     * Callback in place when VR mode was entered; leavingVrMode restores it.
     */
    private Window.Callback vrModeCallback;

    /**
     * Returns the live map itself, so callers see and change the same entries that the dispatch
     * loops walk.
     */
    public static SparseArray getPresentations(VrViewActivity activity) {
        return activity.presentations;
    }

    /**
     * Presentations by id, read by dispatchTouchEvent, dispatchKeyEvent and setTouchConfiguration.
     */
    private SparseArray<VrPresentation> presentations = new SparseArray<VrPresentation>();

    /**
     * While true, entering and leaving VR mode swap the window callback; setDisableCallback
     * changes it.
     */
    private boolean disableCallback = true;


    /**
     * Subclasses build and return the presentation for this id from the given texture.
     */
    public abstract VrPresentation onSurfaceCreated(int presentationId, SurfaceTexture surfaceTexture);

    private static native long nativeSetAppInterface(Activity act, String fromPackageName, String command, String uriString);
    private static native void nativeNewIntent(long appPtr, String fromPackageName, String command, String uriString);
    private static native void nativeCreateSurfaceTexture(long appPtr, int presentationId, int width, int height);
    private static native void nativeSetShowCursor(long appPtr, boolean enabled);
    private static native boolean nativeGetShowCursor(long appPtr);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLog.log("onCreate");

        VrApp.onCreate(this);

        Intent intent = getIntent();

        String commandString = VrActivity.getCommandStringFromIntent(intent);
        String fromPackageNameString = VrActivity.getPackageStringFromIntent(intent);
        String uriString = VrActivity.getUriStringFromIntent(intent);
        // The native instance is built from the intent's command, source package and URI; the
        // returned pointer identifies it in every later native call and in VrApp.
        appPtr = nativeSetAppInterface(this, fromPackageNameString, commandString, uriString);

        DebugLog.log("appPtr=" + getAppPtr());

        vrApp = new VrApp(this, appPtr);

        // Taken after super.onCreate, so it is the window's callback from before VR mode begins.
        originalCallback = getWindow().getCallback();
    }

    @Override
    protected void onStart() {
        DebugLog.log("onStart appPtr=" + getAppPtr());

        super.onStart();
    }

    @Override
    protected void onResume() {
        DebugLog.log("onResume appPtr=" + getAppPtr());

        super.onResume();
        // VrApp resumes after the activity, and in onPause it pauses before the activity, so it
        // runs only inside the resumed window.
        vrApp.onResume();
    }

    @Override
    protected void onPause() {
        DebugLog.log("onPause appPtr=" + getAppPtr());

        vrApp.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        DebugLog.log("onStop appPtr=" + getAppPtr());

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DebugLog.log("onDestroy appPtr=" + getAppPtr());

        vrApp.onDestroy();

        // VrApp is a SurfaceHolder callback; if the first content child is a SurfaceView, it is
        // unregistered there before the reference is dropped.
        ViewGroup viewGroup = findViewById(android.R.id.content);

        if(viewGroup != null
           && viewGroup.getChildCount()!=0
           && viewGroup.getChildAt(0) instanceof SurfaceView) {

            DebugLog.log("surfaceview removeCallback");

            ((SurfaceView)viewGroup.getChildAt(0)).getHolder().removeCallback(vrApp);
        }

        // From here on, onResume or onPause would fail, so this runs only once at the end of the
        // lifecycle.
        vrApp = null;

        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        DebugLog.log("onRestart appPtr=" + getAppPtr());

        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        DebugLog.log("onNewIntent appPtr=" + getAppPtr());
        super.onNewIntent(intent);

        String commandString = VrActivity.getCommandStringFromIntent(intent);
        String fromPackageNameString = VrActivity.getPackageStringFromIntent(intent);
        String uriString = VrActivity.getUriStringFromIntent(intent);

        DebugLog.debug("action:" + intent.getAction());
        DebugLog.debug("type:" + intent.getType());
        DebugLog.debug("fromPackageName:" + fromPackageNameString);
        DebugLog.debug("command:" + commandString);
        DebugLog.debug("uri:" + uriString);

        // A new intent goes to the existing native instance instead of creating another one.
        nativeNewIntent(getAppPtr(), fromPackageNameString, commandString, uriString);
    }

    public void oneTimeInit() {

        DebugLog.log("Init appPtr=" + getAppPtr());
    }


    public void oneTimeShutdown() {
        DebugLog.log("shutdown appPtr=" + getAppPtr());
    }

    public void enteredVrMode() {
        DebugLog.log("enteredVrMode appPtr=" + getAppPtr());

        // Keeps the callback active in VR mode, then puts back the one from onCreate;
        // leavingVrMode reverses this swap.
        if(disableCallback)
        {
            vrModeCallback = getWindow().getCallback();
            getWindow().setCallback(originalCallback);
        }
    }

    public void leavingVrMode() {
        DebugLog.log("leavingVrMode appPtr=" + getAppPtr());

        if(disableCallback)
        {
            getWindow().setCallback(vrModeCallback);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputDevice device = ev.getDevice();

        // Logs true when the event has no input device.
        DebugLog.log("dispatchTouchEvent iunputDevice=" + (device == null));

        // Each capturing, showing presentation gets the same event with focus and touch mode on; one
        // whose capture ended during a gesture still gets the rest of that gesture, without focus.
        // Their results are ignored, and the activity's own result is returned.
        for(int i=0; i < presentations.size(); i++) {
            int id = presentations.keyAt(i);
            VrPresentation presentation = presentations.get(id);

            if(presentation.isCaptureEnabled() && presentation.isShowing()) {
                presentation.getWindow().setLocalFocus(true, true);
                presentation.dispatchTouchEvent(ev);
            } else if(presentation.isTouchActive() && presentation.isShowing()) {
                presentation.dispatchTouchEvent(ev);
            }
            if(!presentation.isShowing()) {
                DebugLog.warn(i + " isShowing false");
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        DebugLog.log("dispatchKeyEvent event=" + event);

        // Buttons A, X, Y and Z reach only the activity, and dispatchKeyEvent then returns false
        // whatever super reports.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
            super.dispatchKeyEvent(event);
        }
        else if(event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_X) {
            super.dispatchKeyEvent(event);
        }
        else if(event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y) {
            super.dispatchKeyEvent(event);
        }
        else if(event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Z) {
            super.dispatchKeyEvent(event);
        }
        else{
            for(int i=0; i < presentations.size(); i++) {
                int id = presentations.keyAt(i);
                VrPresentation presentation = presentations.get(id);

                if(presentation.isCaptureEnabled() && presentation.isShowing()) {
                    // first parameter is hasFocus, second parameter is inTouchMode
                    presentation.getWindow().setLocalFocus(true, false);
                    // setLocalFocus(true, false) gives the window focus without touch mode, so the
                    // injected key reaches its focused view.
                    presentation.getWindow().injectInputEvent(event);
                }

                if(!presentation.isShowing()) {
                    DebugLog.warn(i + " isShowing false");
                }
            }

            // Key events for presentations are injected in addition to the activity's own
            // dispatch, and only the activity's result is returned.
            return super.dispatchKeyEvent(event);
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.log("onKeyDown keyCode=" + keyCode + " event=" + event);

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        DebugLog.log("onKeyUp keyCode=" + keyCode + " event=" + event);

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        DebugLog.log("dispatchGenericMotionEvent event=" + ev);

        boolean handled = false;

        // A joystick ACTION_MOVE is still dispatched, but false is returned; every other event
        // returns super's result.
        if ((ev.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                super.dispatchGenericMotionEvent(ev);
                handled = false;
            } else {
                handled =  super.dispatchGenericMotionEvent(ev);
            }
        }
        else {
            handled =  super.dispatchGenericMotionEvent(ev);
        }

        return handled;
    }

    /**
     * Only a showing presentation is changed, and the change runs on the UI thread, so this may be
     * called from another thread. An unknown or hidden id only logs a warning.
     */
    public final void setTouchConfiguration(int id, boolean shouldCapture, int px, int py) {
        DebugLog.log("setTouchConfiguration id=" + id + " shouldCapture=" + shouldCapture + " px=" + px + " py=" + py);

        VrPresentation presentation = presentations.get(id);

        if(presentation != null && presentation.isShowing()) {
            runOnUiThread(new PresentationFocusTask(this, presentation, shouldCapture, px, py));
        }
        else
            DebugLog.warn("unable find presentation id=" + id);
    }

    public final void createSurfaceTexture(int presentationId, int width, int height) {
        nativeCreateSurfaceTexture(getAppPtr(), presentationId, width, height);
    }

    /**
     * surfaceTexture must be non-null, because the log line calls toString on it before the task
     * is posted to the UI thread.
     */
    public final void onSurfaceCreatedInternal(int presentationId, SurfaceTexture surfaceTexture) {
        DebugLog.log("onSurfaceCreatedInternal id=" + presentationId + " surfaceTexture=" + surfaceTexture.toString());

        runOnUiThread(new SurfaceCreatedTask(this, presentationId, surfaceTexture));
    }

    /**
     * Cursor visibility is kept natively under the app pointer; getShowCursor reads it back.
     */
    public final void setShowCursor(boolean enable) {
        nativeSetShowCursor(getAppPtr(), enable);
    }

    public final boolean getShowCursor() {
        return nativeGetShowCursor(getAppPtr());
    }

    public void setDisableCallback(boolean disable) {
        this.disableCallback = disable;
    }

    public final long getAppPtr() {
        return appPtr;
    }

}
