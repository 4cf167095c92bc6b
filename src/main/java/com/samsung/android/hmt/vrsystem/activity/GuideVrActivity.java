/*
 * Runs a guide screen in VR. onCreate requests surface texture 1 at 1280x960 and registers a
 * receiver for the HMT connect and disconnect broadcasts. When onSurfaceCreated is called with
 * that id, it builds a GuideHost presentation on the texture, shows it and returns it. A
 * GuideVrController attached through setController is stopped and released in onDestroy, and back
 * and forward keys are dropped before normal key handling.
 */
package com.samsung.android.hmt.vrsystem.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

import unnamed.DebugLog;
import unnamed.GuideHost;
import unnamed.GuideVrController;
import unnamed.GuideVrReceiver;
import unnamed.PresentationParams;

public class GuideVrActivity extends VrViewActivity {
	private IntentFilter intentFilter;
	private BroadcastReceiver connectionReceiver;
	PresentationParams surface;
	GuideHost guidePresentation;

	// Controller
	private GuideVrController controller;
	/**
	 * Static accessors let other code read or attach the controller; setController returns the
	 * value it stored.
	 */
	public static GuideVrController getController(GuideVrActivity activity) { return activity.controller; }
	public static GuideVrController setController(GuideVrActivity activity,
														GuideVrController controller) {
		activity.controller = controller;
		return activity.controller; 
	}

	@Override
	public VrPresentation onSurfaceCreated(int id, SurfaceTexture surfaceTex) {
		DebugLog.log("onSurfaceCreated id="+id);
		int width  = 1280;
		int height = 960;
		// Only texture id 1 is requested in onCreate; any other id gets null and no presentation
		// is built.
		if (id == 1) {
			surface = new PresentationParams(
					GuideVrActivity.this,
					width,                                // width
					height,                               // height
					640,                                  // dpi
					surfaceTex);
			guidePresentation = new GuideHost(
					GuideVrActivity.this,
					GuideVrActivity.this,
					surface,
					width, height,
					getAppPtr(),
					id
			);
			guidePresentation.show();
			return guidePresentation;
		}
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.log("onCreate()");
		super.onCreate(savedInstanceState);
		createSurfaceTexture(1, 1280, 960);
		setFullscreenWindow();
		setShowCursor(false);
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.samsung.intent.action.HMT_CONNECTED");
		intentFilter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
		connectionReceiver = new GuideVrReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives only as long as the
		// activity.
		registerReceiver(connectionReceiver, intentFilter);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	protected void onResume() {
		DebugLog.log("onResume()");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		DebugLog.log("onPause()");
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		DebugLog.log("onDestroy()");
		super.onDestroy();
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
		// stop runs before release; an exception from either is logged rather than thrown, so
		// onDestroy still completes.
		try {
			if (controller != null) {
				controller.stop();
				controller.release();
			}				
		} catch (Exception e) {
			DebugLog.logException(e);
		}	
		
	}
	
    /**
     * Back never reaches this through dispatchKeyEvent, and the override only logs, so the
     * activity is not finished here.
     */
    @Override
    public void onBackPressed(){
		DebugLog.log("onBackPressed()");
	}
	
	private void setFullscreenWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		// OR keeps the window's existing flags; setAttributes then applies the flag and crossfade
		// rotation.
		attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		attr.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
		window.setAttributes(attr);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and forward keys are swallowed
        DebugLog.log("dispatchKeyEvent"+" action="+event.getAction()+" keyCode="+event.getKeyCode());
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_FORWARD:
                // Returning false without calling super keeps both down and up events for these
                // codes out of Activity key handling, including onBackPressed.
                return false;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
	}
}
