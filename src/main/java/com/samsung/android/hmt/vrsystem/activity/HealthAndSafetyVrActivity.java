/*
 * Shows a health and safety screen in VR. onCreate reads the tutorial_completed extra, requests
 * surface texture 1 at 1280x960 and makes the window fullscreen. onSurfaceCreated then builds a
 * HealthAndSafetyPresentation on texture 1, sets its window's dim amount and shows it. An HMT
 * connect/disconnect receiver is registered in onCreate and unregistered in onDestroy, and back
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
import unnamed.HealthAndSafetyPresentation;
import unnamed.HealthAndSafetyVrReceiver;
import unnamed.PresentationParams;

public class HealthAndSafetyVrActivity extends VrViewActivity {
	private boolean tutorialCompleted = false;
	private IntentFilter intentFilter;
	private BroadcastReceiver connectionReceiver;
	private PresentationParams surface;
	private HealthAndSafetyPresentation presentation;
	
	@Override
	public VrPresentation onSurfaceCreated(int id, SurfaceTexture surfaceTex) {
		DebugLog.log("onSurfaceCreated id="+id);
		int width  = 1280;
		int height = 960;
		// Only id 1 is requested in onCreate; other ids return null with no presentation built.
		if (id == 1) {
			surface = new PresentationParams(
					HealthAndSafetyVrActivity.this,
					width,                                // width
					height,                               // height
					640,                                  // dpi
					surfaceTex);
			presentation = new HealthAndSafetyPresentation(
					HealthAndSafetyVrActivity.this,
					HealthAndSafetyVrActivity.this,
					surface,
					width, height,
					getAppPtr(),
					id
			);
			// Set before show(); the value is on Android's 0 to 1 dim scale.
			presentation.getWindow().setDimAmount(0.8f);
			presentation.show();
			return presentation;
		}
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugLog.log("onCreate()");
		super.onCreate(savedInstanceState);
		// Stays false when the launching intent carries no tutorial_completed extra.
		tutorialCompleted = getIntent().getBooleanExtra("tutorial_completed", false);
		createSurfaceTexture(1, 1280, 960);
		setFullscreenWindow();
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.samsung.intent.action.HMT_CONNECTED");
		intentFilter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
		connectionReceiver = new HealthAndSafetyVrReceiver(this);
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
		// Removes the receiver registered in onCreate, pairing each registration with one
		// unregistration.
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}
	
    /**
     * Back never arrives here through dispatchKeyEvent, and this override only logs, so it does
     * not finish the activity.
     */
    @Override
    public void onBackPressed(){
		DebugLog.log("onBackPressed()");
	}
	
	private void setFullscreenWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		// OR keeps existing flags; setAttributes applies both the fullscreen flag and the
		// crossfade rotation.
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
                // Returning false before super skips all key handling for these codes, down and
                // up, so they do not trigger onBackPressed.
                return false;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
	}
}
