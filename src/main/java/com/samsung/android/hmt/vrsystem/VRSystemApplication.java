/*
 * Logs creation, then the value of VrNative.getVersion(), once when the application object is
 * created.
 */
package com.samsung.android.hmt.vrsystem;

import android.app.Application;

import unnamed.DebugLog;
import unnamed.VrNative;

public class VRSystemApplication extends Application {
	
	public VRSystemApplication() {}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.info("onCreate()");
		DebugLog.log(VrNative.getVersion());
	}
}
