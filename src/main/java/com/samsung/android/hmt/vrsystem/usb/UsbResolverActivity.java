/*
 * Shows a VR panel driven by a ResolverPanelListener and turns a ResolveInfo list passed in an
 * intent into a sorted list of labelled items. onCreate only sets the lock-screen and
 * keep-screen-on flags and attaches the panel. It registers no broadcast receiver and sets no
 * fullscreen attributes. The public chooser and dialog fields, and the receiver stored through
 * setReceiver, are filled from outside and released in onDestroy when present.
 */
package com.samsung.android.hmt.vrsystem.usb;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ConnectionReceiver;
import unnamed.LabelComparator;
import unnamed.ResolveItem;
import unnamed.ResolverChooser;
import unnamed.ResolverDialog;
import unnamed.ResolverPanelListener;
import unnamed.VrActivity;
import unnamed.DebugLog;
import unnamed.VrPanel;

public class UsbResolverActivity extends VrActivity {

    public ResolverChooser chooser;
    public ResolverDialog dialog;

    /**
     * A single comparator instance is shared by all instances of this activity, and it alone
     * decides the order that buildResolveList returns.
     */
    private static final Comparator<ResolveItem> labelComparator = new LabelComparator();
    private ConnectionReceiver receiver;
    private UsbDevice device;
    private UsbAccessory accessory;
    private VrPanel vrPanel;

    public static UsbAccessory getAccessory(UsbResolverActivity activity) {
        return activity.accessory;
    }

    public static UsbAccessory setAccessory(UsbResolverActivity activity, UsbAccessory accessory) {
        activity.accessory = accessory;
        return accessory;
    }

    public static UsbDevice getDevice(UsbResolverActivity activity) {
        return activity.device;
    }

    public static UsbDevice setDevice(UsbResolverActivity activity, UsbDevice device) {
        activity.device = device;
        return device;
    }

    public static ConnectionReceiver setReceiver(UsbResolverActivity activity, ConnectionReceiver receiver) {
        activity.receiver = receiver;
        return receiver;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.log("onCreate");
        super.onCreate(savedInstanceState);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        vrPanel = new VrPanel(this);
        vrPanel.setOnPanelListener(new ResolverPanelListener(this));
        addVrDisplayPanel(vrPanel);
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
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // The chooser is closed after the dialog is dismissed. Both are null-checked because they
        // are only assigned from outside this class.
        if (chooser != null) {
            chooser.close();
        }
        super.onDestroy();
    }

    /**
     * Returns null after calling finish when the intent has no "rlist" extra, so callers must
     * check for null. finish only schedules the close, so the caller's code after this call still
     * runs.
     */
    public List<ResolveItem> buildResolveList(Intent intent) {
        List<ResolveInfo> rlist = intent.getParcelableArrayListExtra("rlist");
        if (rlist == null) {
            finish();
            return null;
        }

        List<ResolveItem> resolveList = new ArrayList<>();

        PackageManager pm = getPackageManager();
        for (ResolveInfo info : rlist) {
            CharSequence label = info.loadLabel(pm);
            // An empty or null label falls back to the activity class name, so an entry whose
            // label loads as "" is listed under its class name. The null check below covers the
            // case where that name is null too.
            if (TextUtils.isEmpty(label)) {
                label = info.activityInfo.name;
            }
            resolveList.add(new ResolveItem(info, label != null ? label.toString() : null));
        }
        Collections.sort(resolveList, labelComparator);
        return resolveList;
    }
}
