/*
 * Stand-in for the VR app framework's VrActivity (the framework is not served): only the intent
 * helpers that this app calls.
 */
package com.lorletix.vrappframework;

import android.content.Intent;

public class VrActivity {

    public static String getCommandStringFromIntent(Intent intent) {
        return emptyIfNull(intent.getStringExtra("command"));
    }

    public static String getPackageStringFromIntent(Intent intent) {
        return emptyIfNull(intent.getStringExtra("fromPackageName"));
    }

    public static String getUriStringFromIntent(Intent intent) {
        return emptyIfNull(intent.getDataString());
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
