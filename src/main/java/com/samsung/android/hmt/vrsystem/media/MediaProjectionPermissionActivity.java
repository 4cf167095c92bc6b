/*
 * Hosts a media-projection permission dialog on a VR display panel, kept fullscreen, shown over
 * the lock screen and awake. The dialog, label, result code, granted flag and message are stored
 * here, but this class never reads them itself; they are read and written through the static
 * accessors. onCreate registers a ProjectionHmtReceiver for headset connect and disconnect
 * broadcasts, and onDestroy unregisters it and dismisses the dialog if one was set.
 */
package com.samsung.android.hmt.vrsystem.media;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.hmt.vrsystem.R;

import unnamed.DebugLog;
import unnamed.PermissionDialog;
import unnamed.ProjectionHmtReceiver;
import unnamed.ProjectionPanelListener;
import unnamed.VrActivity;
import unnamed.VrPanel;

public class MediaProjectionPermissionActivity extends VrActivity {

    private PermissionDialog dialog;
    private VrPanel panel;
    private BroadcastReceiver receiver;
    private String label;
    private int resultCode;
    private boolean permissionGranted;
    private CharSequence message;

    // Accessors used by the panel listener and the HMT receiver.
    public static CharSequence getMessage(MediaProjectionPermissionActivity activity) {
        return activity.message;
    }

    public static boolean isPermissionGranted(MediaProjectionPermissionActivity activity) {
        return activity.permissionGranted;
    }

    public static int getResultCode(MediaProjectionPermissionActivity activity) {
        return activity.resultCode;
    }

    public static String getLabel(MediaProjectionPermissionActivity activity) {
        return activity.label;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static int setResultCode(MediaProjectionPermissionActivity activity, int resultCode) {
        activity.resultCode = resultCode;
        return resultCode;
    }

    public static CharSequence setMessage(MediaProjectionPermissionActivity activity, CharSequence message) {
        activity.message = message;
        return message;
    }

    public static String setLabel(MediaProjectionPermissionActivity activity, String label) {
        activity.label = label;
        return label;
    }

    public static PermissionDialog getDialog(MediaProjectionPermissionActivity activity) {
        return activity.dialog;
    }

    public static PermissionDialog setDialog(MediaProjectionPermissionActivity activity, PermissionDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static boolean setPermissionGranted(MediaProjectionPermissionActivity activity, boolean permissionGranted) {
        activity.permissionGranted = permissionGranted;
        return permissionGranted;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.debug("onCreate");
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets the request appear over the lock screen, and
        // FLAG_KEEP_SCREEN_ON keeps the display awake.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        panel = new VrPanel(this);
        panel.setOnPanelListener(new ProjectionPanelListener(this));
        addVrDisplayPanel(panel);
        applyFullscreenFlags();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.intent.action.HMT_CONNECTED");
        filter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
        // The receiver is kept in a field so onDestroy can unregister this same instance.
        receiver = new ProjectionHmtReceiver(this);
        registerReceiver(receiver, filter);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        DebugLog.debug("onDestroy");
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // The dialog is dismissed only if setDialog stored one.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        DebugLog.debug("onConfigurationChanged config=" + config);
    }

    /**
     * Changes the current window attributes and writes them back, and the |= keeps the flags added
     * in onCreate.
     */
    private void applyFullscreenFlags() {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        winParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(winParams);
    }
}
