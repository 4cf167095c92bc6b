/*
 * Stand-in for the VR app framework's VrApp (the framework is not served): puts a SurfaceView for
 * the renderer into the activity's content view and drives the activity's VR lifecycle.
 */
package com.lorletix.vrappframework;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.samsung.android.hmt.vrview.view.VrViewLifeCycleCallback;

public class VrApp implements SurfaceHolder.Callback {

    private final VrViewLifeCycleCallback callback;

    public static void onCreate(Activity activity) {
    }

    public VrApp(Activity activity, long appPtr) {
        this.callback = (VrViewLifeCycleCallback) activity;
        SurfaceView surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        activity.setContentView(surfaceView);
        callback.oneTimeInit();
    }

    public void onResume() {
        callback.enteredVrMode();
    }

    public void onPause() {
        callback.leavingVrMode();
    }

    public void onDestroy() {
        callback.oneTimeShutdown();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
