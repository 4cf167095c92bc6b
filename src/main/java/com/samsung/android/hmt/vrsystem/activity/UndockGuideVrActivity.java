/*
 * Shows an undock guide in VR. onCreate requests surface texture 1 at 1280x960, goes fullscreen,
 * hides the cursor and registers an HMT connect/disconnect receiver. onSurfaceCreated builds an
 * UndockGuidePresentation on texture 1, shows it and returns it. onDestroy unregisters the
 * receiver, and back and forward keys never reach normal key handling.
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
import unnamed.PresentationParams;
import unnamed.UndockGuideConnectionReceiver;
import unnamed.UndockGuidePresentation;

public class UndockGuideVrActivity extends VrViewActivity {
	private IntentFilter intentFilter;
	private BroadcastReceiver connectionReceiver;
	PresentationParams surface;
	UndockGuidePresentation presentation;

	@Override
	public VrPresentation onSurfaceCreated(int id, SurfaceTexture surfaceTex) {
		DebugLog.log("onSurfaceCreated id="+id);
		int width  = 1280;
		int height = 960;
		// Only id 1 is requested in onCreate, so any other id yields null and no presentation.
		if (id == 1) {
			surface = new PresentationParams(
					UndockGuideVrActivity.this,
					width,                                // width
					height,                               // height
					640,                                  // dpi
					surfaceTex);
			presentation = new UndockGuidePresentation(
					UndockGuideVrActivity.this,
					UndockGuideVrActivity.this,
					surface,
					width, height,
					getAppPtr(),
					id
			);
			presentation.show();
			return presentation;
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
		connectionReceiver = new UndockGuideConnectionReceiver(this);
		registerReceiver(connectionReceiver, intentFilter);
		// Replaces the default transition into this activity with the fade-in and fade-out
		// animations.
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
		// Pairs with the registerReceiver in onCreate, so the receiver does not outlive the
		// activity.
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}
	
	/**
	 * Only logs; back is dropped in dispatchKeyEvent and never gets here, so back does not finish
	 * the activity.
	 */
	@Override
	public void onBackPressed() {
		DebugLog.log("onBackPressed()");
	}
	
	private void setFullscreenWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams attr = window.getAttributes();
		// OR keeps existing flags; setAttributes applies the fullscreen flag and the crossfade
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
				// Returning false before super means down and up events for these codes skip
				// Activity key handling entirely.
				return false;
			default:
				break;
		}
		return super.dispatchKeyEvent(event);
	}
}
