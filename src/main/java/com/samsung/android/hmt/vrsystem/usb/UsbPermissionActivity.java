/*
 * Runs a VR panel activity for a USB permission request, driven by a PermissionPanelListener and a
 * PermissionHmtReceiver. The activity can appear over the lock screen and keeps the display on.
 * onCreate sets the window flags, attaches the panel, makes the window fullscreen, registers the
 * receiver for HMT connect and disconnect broadcasts, and applies a fade transition. The device,
 * accessory, URI, pending intent, request code, dialog, connection receiver and shown flag are
 * private fields reached only through static accessors taking the activity as their first
 * argument. onDestroy unregisters any receivers that were set and dismisses any dialog.
 */
package com.samsung.android.hmt.vrsystem.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.hmt.vrsystem.R;

import unnamed.ConnectionReceiver;
import unnamed.PermissionDialog;
import unnamed.PermissionHmtReceiver;
import unnamed.PermissionPanelListener;
import unnamed.VrActivity;
import unnamed.DebugLog;
import unnamed.VrPanel;

public class UsbPermissionActivity extends VrActivity {
    private BroadcastReceiver hmtReceiver;
    private PermissionDialog dialog;
    private ConnectionReceiver connectionReceiver;
    private int requestCode;
    private PendingIntent pendingIntent;
    private String uri;
    private boolean dialogShown;
    private UsbDevice device;
    private UsbAccessory accessory;
    private VrPanel vrPanel;

    /**
     * These static accessors expose the private fields to outside code, and each setter returns
     * the value it stored. Nothing inside this class reads the request code or pending intent.
     */
    public static boolean isDialogShown(UsbPermissionActivity activity) {
        return activity.dialogShown;
    }

    public static String getUri(UsbPermissionActivity activity) {
        return activity.uri;
    }

    public static UsbAccessory getAccessory(UsbPermissionActivity activity) {
        return activity.accessory;
    }

    public static UsbDevice getDevice(UsbPermissionActivity activity) {
        return activity.device;
    }

    public static int getRequestCode(UsbPermissionActivity activity) {
        return activity.requestCode;
    }

    public static PendingIntent getPendingIntent(UsbPermissionActivity activity) {
        return activity.pendingIntent;
    }

    public static int setRequestCode(UsbPermissionActivity activity, int requestCode) {
        activity.requestCode = requestCode;
        return requestCode;
    }

    public static PendingIntent setPendingIntent(UsbPermissionActivity activity, PendingIntent pendingIntent) {
        activity.pendingIntent = pendingIntent;
        return pendingIntent;
    }

    public static UsbAccessory setAccessory(UsbPermissionActivity activity, UsbAccessory accessory) {
        activity.accessory = accessory;
        return accessory;
    }

    public static UsbDevice setDevice(UsbPermissionActivity activity, UsbDevice device) {
        activity.device = device;
        return device;
    }

    public static String setUri(UsbPermissionActivity activity, String uri) {
        activity.uri = uri;
        return uri;
    }

    /**
     * No code in this class assigns the connection receiver, so it comes only from this setter.
     * onDestroy unregisters it when non-null, so it must already be registered on this activity.
     */
    public static ConnectionReceiver setConnectionReceiver(UsbPermissionActivity activity, ConnectionReceiver connectionReceiver) {
        activity.connectionReceiver = connectionReceiver;
        return connectionReceiver;
    }

    public static PermissionDialog getDialog(UsbPermissionActivity activity) {
        return activity.dialog;
    }

    public static PermissionDialog setDialog(UsbPermissionActivity activity, PermissionDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    public static boolean setDialogShown(UsbPermissionActivity activity, boolean dialogShown) {
        activity.dialogShown = dialogShown;
        return dialogShown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.log("onCreate");
        super.onCreate(savedInstanceState);
        // Show-when-locked lets the activity appear above the keyguard, and keep-screen-on keeps
        // the display awake while the panel is shown.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        vrPanel = new VrPanel(this);
        vrPanel.setOnPanelListener(new PermissionPanelListener(this));
        addVrDisplayPanel(vrPanel);
        setWindowFlags();
        // The HMT receiver registered here remains active until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.intent.action.HMT_CONNECTED");
        filter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
        hmtReceiver = new PermissionHmtReceiver(this);
        registerReceiver(hmtReceiver, filter);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDestroy() {
        DebugLog.log("onDestroy");
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
        if (hmtReceiver != null) {
            unregisterReceiver(hmtReceiver);
        }
        // The dialog is dismissed before the superclass tears the activity down.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log("onConfigurationChanged config=" + newConfig);
    }

    /**
     * Keeps the flags already set in onCreate by ORing in FLAG_FULLSCREEN, then sets a crossfade
     * rotation animation. It writes the attributes back with setAttributes so the window applies
     * them.
     */
    private void setWindowFlags() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(params);
    }

}
