/*
 * Hosts a ManageOptionsFragment as the whole content of a preference screen and hides the home
 * icon on the action bar.
 */
package com.samsung.android.hmt.vrsystem.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import unnamed.DebugLog;
import unnamed.ManageOptionsFragment;

public class ManageActivity extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.info("onCreate()");
		// create the options fragment as content
		if (savedInstanceState == null) {
			// Runs only on first creation; after recreation the fragment manager restores the
			// existing fragment, and adding another would duplicate it.
			ManageOptionsFragment fragment = new ManageOptionsFragment();
			getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
		}
		// hide the HOME button on the action bar
		hideHomeButton();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DebugLog.info("onDestroy()");
	}
	
	private void hideHomeButton() {
		getActionBar().setDisplayShowHomeEnabled(false);
	}
}
