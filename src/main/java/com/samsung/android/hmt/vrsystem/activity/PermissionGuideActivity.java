/*
 * Shows a permission guide in VR. onCreate requests surface texture 1 at 1280x960 and registers an
 * HMT connect/disconnect receiver. onSurfaceCreated builds a PermissionGuidePresentation on that
 * texture, shows it and returns it. It does not change the window flags or cursor visibility. Back
 * and forward keys are dropped before normal key handling.
 */
package com.samsung.android.hmt.vrsystem.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.KeyEvent;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

import unnamed.DebugLog;
import unnamed.PermissionGuidePresentation;
import unnamed.PermissionGuideReceiver;
import unnamed.PresentationParams;

public class PermissionGuideActivity extends VrViewActivity {
	private IntentFilter intentFilter;
	private BroadcastReceiver connectionReceiver;
	PermissionGuidePresentation presentation;
	PresentationParams surface;
	
	@Override
	public VrPresentation onSurfaceCreated(int id, SurfaceTexture surfaceTex) {
		int width  = 1280;
		int height = 960;
		// Id 1 is the only texture requested in onCreate; other ids return null.
		if (id == 1) {
			surface = new PresentationParams(
					PermissionGuideActivity.this,
					width,                                // width
					height,                               // height
					640,                                  // dpi
					surfaceTex);
			presentation = new PermissionGuidePresentation(
					PermissionGuideActivity.this,
					PermissionGuideActivity.this,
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
		// This size matches the 1280x960 passed to the presentation in onSurfaceCreated.
		createSurfaceTexture(1, 1280, 960);
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.samsung.intent.action.HMT_CONNECTED");
		intentFilter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
		connectionReceiver = new PermissionGuideReceiver(this);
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
		// Removes the receiver registered in onCreate, so it lives only as long as the activity.
		if (connectionReceiver != null) {
			unregisterReceiver(connectionReceiver);
		}
	}
	
    /**
     * Only logs; back does not reach it through dispatchKeyEvent, so the activity is not finished
     * from here.
     */
    @Override
    public void onBackPressed(){
		DebugLog.log("onBackPressed()");
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Back and forward keys are swallowed
        DebugLog.log("dispatchKeyEvent"+" action="+event.getAction()+" keyCode="+event.getKeyCode());
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_FORWARD:
                // Returning false without super keeps these codes, down and up, out of Activity
                // handling such as onBackPressed.
                return false;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
	}
}
