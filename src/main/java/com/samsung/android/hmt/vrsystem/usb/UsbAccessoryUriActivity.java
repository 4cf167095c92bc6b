/*
 * Runs a VR panel activity that can appear over the lock screen and keeps the display on, built
 * around an AccessoryUriPanelListener and an AccessoryUriHmtReceiver. onCreate sets the window
 * flags, attaches the panel, registers the receiver for the HMT connect and disconnect broadcasts,
 * and applies a fade transition. The private fields for the accessory, URI, dialog, connection
 * receiver and shown flag are reached through static accessors that take the activity as their
 * first argument. onDestroy undoes the setup by unregistering whichever receivers were set and
 * dismissing any dialog before the superclass runs.
 */
package com.samsung.android.hmt.vrsystem.usb;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.usb.UsbAccessory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.hmt.vrsystem.R;

import unnamed.AccessoryUriDialog;
import unnamed.AccessoryUriHmtReceiver;
import unnamed.AccessoryUriPanelListener;
import unnamed.ConnectionReceiver;
import unnamed.VrActivity;
import unnamed.DebugLog;
import unnamed.VrPanel;

public class UsbAccessoryUriActivity extends VrActivity {
    private AccessoryUriDialog dialog;
    private ConnectionReceiver connectionReceiver;
    private BroadcastReceiver hmtReceiver;
    private UsbAccessory accessory;
    private String uri;
    private boolean dialogShown;
    private VrPanel vrPanel;

    /**
     * These static accessors let code outside the class read and write the private fields. Each
     * setter returns the value it stored, so the call can be used as an expression.
     */
    public static boolean isDialogShown(UsbAccessoryUriActivity activity) {
        return activity.dialogShown;
    }

    public static UsbAccessory getAccessory(UsbAccessoryUriActivity activity) {
        return activity.accessory;
    }

    public static String getUri(UsbAccessoryUriActivity activity) {
        return activity.uri;
    }

    public static UsbAccessory setAccessory(UsbAccessoryUriActivity activity, UsbAccessory accessory) {
        activity.accessory = accessory;
        return accessory;
    }

    public static String setUri(UsbAccessoryUriActivity activity, String uri) {
        activity.uri = uri;
        return uri;
    }

    public static AccessoryUriDialog getDialog(UsbAccessoryUriActivity activity) {
        return activity.dialog;
    }

    public static AccessoryUriDialog setDialog(UsbAccessoryUriActivity activity, AccessoryUriDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    /**
     * Nothing inside this class assigns the connection receiver, so this setter is its only
     * source. Whatever is passed must already be registered on this activity, because onDestroy
     * unregisters it and Android throws for a receiver that is not registered.
     */
    public static ConnectionReceiver setConnectionReceiver(UsbAccessoryUriActivity activity, ConnectionReceiver connectionReceiver) {
        activity.connectionReceiver = connectionReceiver;
        return connectionReceiver;
    }

    public static boolean setDialogShown(UsbAccessoryUriActivity activity, boolean dialogShown) {
        activity.dialogShown = dialogShown;
        return dialogShown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.log("onCreate");
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets the activity appear above the keyguard, and
        // FLAG_KEEP_SCREEN_ON stops the display from timing out while it is showing.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        vrPanel = new VrPanel(this);
        vrPanel.setOnPanelListener(new AccessoryUriPanelListener(this));
        addVrDisplayPanel(vrPanel);
        setWindowFlags();
        // The receiver registered here stays active until onDestroy, which is the only place that
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.intent.action.HMT_CONNECTED");
        filter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
        this.hmtReceiver = new AccessoryUriHmtReceiver(this);
        registerReceiver(this.hmtReceiver, filter);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DebugLog.log("onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        DebugLog.log("onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        DebugLog.log("onDestroy");
        if (this.connectionReceiver != null) {
            unregisterReceiver(this.connectionReceiver);
        }
        if (this.hmtReceiver != null) {
            unregisterReceiver(this.hmtReceiver);
        }
        // The dialog is dismissed before super.onDestroy, so it does not stay up after the
        // activity is gone.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log("onConfigurationChanged config=" + newConfig);
    }

    /**
     * Reads the current attributes and ORs in FLAG_FULLSCREEN, so the flags added in onCreate are
     * kept. It then picks a crossfade for rotation and writes the object back with setAttributes
     * so the window applies the change.
     */
    private void setWindowFlags() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(params);
    }

}
