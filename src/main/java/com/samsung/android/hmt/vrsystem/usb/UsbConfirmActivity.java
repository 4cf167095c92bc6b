/*
 * Runs a VR panel activity for a USB confirmation, driven by a ConfirmPanelListener and a
 * ConfirmHmtReceiver. The activity can appear over the lock screen and keeps the display on.
 * onCreate sets the window flags, attaches the panel, makes the window fullscreen, and registers
 * the receiver for the HMT connect and disconnect broadcasts. The device, accessory, URI, pending
 * intent, request code, dialog, connection receiver and shown flag are private fields reached
 * through static accessors that take the activity as their first argument. Every lifecycle log
 * line carries the instance hash, and onDestroy unregisters and clears the receivers and dismisses
 * any dialog.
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

import unnamed.ConfirmDialog;
import unnamed.ConfirmHmtReceiver;
import unnamed.ConfirmPanelListener;
import unnamed.ConnectionReceiver;
import unnamed.VrActivity;
import unnamed.DebugLog;
import unnamed.VrPanel;

public class UsbConfirmActivity extends VrActivity {
    private BroadcastReceiver hmtReceiver;
    private ConfirmDialog dialog;
    private ConnectionReceiver connectionReceiver;
    private int requestCode;
    private PendingIntent pendingIntent;
    private String uri;
    private boolean dialogShown;
    private UsbDevice device;
    private UsbAccessory accessory;
    private VrPanel vrPanel;

    /**
     * These static accessors give outside code access to the private state. Each setter returns
     * the value it stored. The request code and pending intent are stored next to the device or
     * accessory, but nothing inside this class reads them.
     */
    public static boolean isDialogShown(UsbConfirmActivity activity) {
        return activity.dialogShown;
    }

    public static String getUri(UsbConfirmActivity activity) {
        return activity.uri;
    }

    public static UsbAccessory getAccessory(UsbConfirmActivity activity) {
        return activity.accessory;
    }

    public static UsbDevice getDevice(UsbConfirmActivity activity) {
        return activity.device;
    }

    public static int getRequestCode(UsbConfirmActivity activity) {
        return activity.requestCode;
    }

    public static PendingIntent getPendingIntent(UsbConfirmActivity activity) {
        return activity.pendingIntent;
    }

    public static int setRequestCode(UsbConfirmActivity activity, int requestCode) {
        activity.requestCode = requestCode;
        return requestCode;
    }

    public static PendingIntent setPendingIntent(UsbConfirmActivity activity, PendingIntent pendingIntent) {
        activity.pendingIntent = pendingIntent;
        return pendingIntent;
    }

    public static UsbAccessory setAccessory(UsbConfirmActivity activity, UsbAccessory accessory) {
        activity.accessory = accessory;
        return accessory;
    }

    public static UsbDevice setDevice(UsbConfirmActivity activity, UsbDevice device) {
        activity.device = device;
        return device;
    }

    public static String setUri(UsbConfirmActivity activity, String uri) {
        activity.uri = uri;
        return uri;
    }

    public static ConfirmDialog getDialog(UsbConfirmActivity activity) {
        return activity.dialog;
    }

    public static ConfirmDialog setDialog(UsbConfirmActivity activity, ConfirmDialog dialog) {
        activity.dialog = dialog;
        return dialog;
    }

    /**
     * The connection receiver is set only through this method. onDestroy unregisters whatever is
     * stored here, so it must already be registered on this activity or Android throws.
     */
    public static ConnectionReceiver setConnectionReceiver(UsbConfirmActivity activity, ConnectionReceiver connectionReceiver) {
        activity.connectionReceiver = connectionReceiver;
        return connectionReceiver;
    }

    public static boolean setDialogShown(UsbConfirmActivity activity, boolean dialogShown) {
        activity.dialogShown = dialogShown;
        return dialogShown;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Logging hashCode in each lifecycle callback tells separate instances of this activity
        // apart when more than one is created.
        DebugLog.log("onCreate hash=" + this.hashCode());
        super.onCreate(savedInstanceState);
        // Show-when-locked places the activity above the keyguard, and keep-screen-on stops the
        // display from timing out while the panel is up.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        vrPanel = new VrPanel(this);
        vrPanel.setOnPanelListener(new ConfirmPanelListener(this));
        addVrDisplayPanel(vrPanel);
        setWindowFlags();
        // This registration is paired with the unregister call in onDestroy, which also clears the
        // field.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.intent.action.HMT_CONNECTED");
        filter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
        hmtReceiver = new ConfirmHmtReceiver(this);
        registerReceiver(hmtReceiver, filter);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onResume() {
        DebugLog.log("onResume hash=" + this.hashCode());
        super.onResume();
    }

    @Override
    public void onPause() {
        DebugLog.log("onPause hash=" + this.hashCode());
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        DebugLog.log("onSaveInstanceState hash=" + this.hashCode());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        DebugLog.log("onRestoreInstanceState hash=" + this.hashCode());
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        DebugLog.log("onDestroy hash=" + this.hashCode());
        // Each receiver field is set to null after it is unregistered. A later pass through this
        // method then skips it instead of unregistering it a second time.
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
        if (hmtReceiver != null) {
            unregisterReceiver(hmtReceiver);
            hmtReceiver = null;
        }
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
     * ORs FLAG_FULLSCREEN into the existing attributes so the flags from onCreate survive. It also
     * chooses a crossfade rotation animation, and setAttributes is needed for the window to apply
     * the edited object.
     */
    private void setWindowFlags() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(params);
    }

}
