package com.samsung.android.hmt.vrsystem.permission;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

import java.util.LinkedHashMap;

import unnamed.AppUidUtil;
import unnamed.DebugLog;
import unnamed.HmtConnectionReceiver;
import unnamed.PermissionGroupState;
import unnamed.PermissionPresentation;
import unnamed.PresentationParams;
import unnamed.VrDockUtil;

public class PermissionActivity extends VrViewActivity {
    private PresentationParams surface;
    private PermissionPresentation presentation;
    BroadcastReceiver stateReceiver;
    boolean resultDelivered;
    public String[] groupNames;
    public boolean[] groupGranted;
    public boolean[] doNotAskAgain;
    private CharSequence[] groupTitles;
    private int[] groupIconIds;
    private Icon[] groupIcons;
    private CharSequence[] groupSummaries;
    private String[] groupPermissions;
    private String[] groupIds;
    private boolean[] groupChecked;
    private LinkedHashMap<String, PermissionGroupState> groupMap;

    public PermissionActivity() {
        this.groupMap = new LinkedHashMap<String, PermissionGroupState>();
    }

    public static String[] getGroupIds(final PermissionActivity permissionActivity) {
        return permissionActivity.groupIds;
    }

    public static CharSequence[] getGroupTitles(final PermissionActivity permissionActivity) {
        return permissionActivity.groupTitles;
    }

    public static String[] getGroupPermissions(final PermissionActivity permissionActivity) {
        return permissionActivity.groupPermissions;
    }

    public static boolean[] getGroupChecked(final PermissionActivity permissionActivity) {
        return permissionActivity.groupChecked;
    }

    public static void finishWithResult(final PermissionActivity permissionActivity) {
        permissionActivity.setResultAndFinish();
    }

    /**
     * The setters return the assigned array, so the call can be used as an expression.
     */
    public static CharSequence[] setGroupTitles(final PermissionActivity permissionActivity, final CharSequence[] groupTitles) {
        return permissionActivity.groupTitles = groupTitles;
    }

    public static String[] setGroupIds(final PermissionActivity permissionActivity, final String[] groupIds) {
        return permissionActivity.groupIds = groupIds;
    }

    public static int[] getGroupIconIds(final PermissionActivity permissionActivity) {
        return permissionActivity.groupIconIds;
    }

    public static Icon[] getGroupIcons(final PermissionActivity permissionActivity) {
        return permissionActivity.groupIcons;
    }

    public static LinkedHashMap<String, PermissionGroupState> getGroupMap(final PermissionActivity permissionActivity) {
        return permissionActivity.groupMap;
    }

    public static int[] setGroupIconIds(final PermissionActivity permissionActivity, final int[] groupIconIds) {
        return permissionActivity.groupIconIds = groupIconIds;
    }

    public static Icon[] setGroupIcons(final PermissionActivity permissionActivity, final Icon[] groupIcons) {
        return permissionActivity.groupIcons = groupIcons;
    }

    public static CharSequence[] setGroupSummaries(final PermissionActivity permissionActivity, final CharSequence[] groupSummaries) {
        return permissionActivity.groupSummaries = groupSummaries;
    }

    public static String[] setGroupPermissions(final PermissionActivity permissionActivity, final String[] groupPermissions) {
        return permissionActivity.groupPermissions = groupPermissions;
    }

    public static boolean[] setGroupChecked(final PermissionActivity permissionActivity, final boolean[] groupChecked) {
        return permissionActivity.groupChecked = groupChecked;
    }

    @Override
    public VrPresentation onSurfaceCreated(final int n, final SurfaceTexture surfaceTexture) {
        DebugLog.log("onSurfaceCreated id=" + n);
        // Only id 99, the one requested in onCreate, gets a presentation. Any other id returns
        // null.
        if (n == 99) {
            this.surface = new PresentationParams(this, 1280, 960, 640, surfaceTexture);
            this.presentation = new PermissionPresentation(this, this, this.surface, 1280, 960, this.getAppPtr(), n);
            this.presentation.setScale(0.75F);
            this.presentation.show();
            return this.presentation;
        }
        return null;
    }

    protected void onCreate(final Bundle bundle) {
        DebugLog.log("onCreate");
        super.onCreate(bundle);
        this.createSurfaceTexture(99, 1280, 960);
        this.configureWindow();
        // Returning here leaves stateReceiver null, which is why onDestroy checks it.
        if (!this.isCallerTrusted()) {
            DebugLog.log("unable to use this activity component=" + this.getCallingActivity());
            this.finish();
            return;
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.samsung.intent.action.HMT_CONNECTED");
        intentFilter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
        this.stateReceiver = new HmtConnectionReceiver(this);
        this.registerReceiver(this.stateReceiver, intentFilter);
        final boolean vrMode = VrDockUtil.isVrMode();
        DebugLog.log("vrMode=" + vrMode);
        // Neither in VR mode nor docked means the activity closes at once. The receiver is already
        // registered and is removed in onDestroy.
        if (vrMode || VrDockUtil.isDocked(this)) {
            return;
        }
        DebugLog.log("already undocked!");
        this.finish();
    }

    protected void onResume() {
        DebugLog.log("onResume");
        super.onResume();
    }

    protected void onPause() {
        DebugLog.log("onPause");
        super.onPause();
    }

    protected void onDestroy() {
        super.onDestroy();
        DebugLog.log("onDestroy!");
        if (this.stateReceiver != null) {
            this.unregisterReceiver(this.stateReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        DebugLog.log("onBackPressed()");
    }

    /**
     * Result code -1 is RESULT_OK. The deliverResult(0) inside finish() is then ignored.
     */
    private void setResultAndFinish() {
        DebugLog.log("setResultAndFinish");
        this.deliverResult(-1);
        this.finish();
    }

    /**
     * Only the first call sets the result, so a later finish() cannot overwrite an OK result with
     * a cancel. The extras are null if the arrays were never assigned.
     */
    private void deliverResult(final int n) {
        if (!this.resultDelivered) {
            this.resultDelivered = true;
            final Intent intent = new Intent();
            intent.putExtra("group_name", this.groupNames);
            intent.putExtra("group_granted", this.groupGranted);
            intent.putExtra("do_not_ask_again", this.doNotAskAgain);
            this.setResult(n, intent);
        }
    }

    /**
     * On eng builds every caller is accepted. Otherwise the caller must be the vrsvc package, and
     * its app id, with the user part removed, must be 1000. A null calling activity (not started
     * for result) or a missing package yields false.
     */
    private boolean isCallerTrusted() {
        final boolean equals = "eng".equals(Build.TYPE);
        boolean b = true;
        if (!equals) {
            if (this.getCallingActivity() == null || this.getCallingActivity().getPackageName() == null || !this.getCallingActivity().getPackageName().equals("com.samsung.android.hmt.vrsvc")) {
                return false;
            }
            try {
                final ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo("com.samsung.android.hmt.vrsvc", 0);
                if (AppUidUtil.toAppId(applicationInfo.uid) != 1000) {
                    DebugLog.warn("vrsvc uid mismatched! uid=" + applicationInfo.uid);
                    b = false;
                }
            }
            catch (PackageManager.NameNotFoundException ex) {
                DebugLog.error("Can't find package " + ex.getMessage());
                b = false;
            }
        }
        return b;
    }

    /**
     * Every path that closes the activity sets a result, which is RESULT_CANCELED unless one was
     * already delivered.
     */
    @Override
    public void finish() {
        this.deliverResult(0);
        super.finish();
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        DebugLog.log("dispatchKeyEvent action=" + keyEvent.getAction() + " keyCode=" + keyEvent.getKeyCode());
        // Back (4) and forward (125) return false without reaching super. They are never
        // dispatched to views or onBackPressed.
        switch (keyEvent.getKeyCode()) {
            case 4: {
                return false;
            }
            case 125: {
                return false;
            }
            default: {
                return super.dispatchKeyEvent(keyEvent);
            }
        }
    }

    private void configureWindow() {
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // 0x400 is FLAG_FULLSCREEN, and rotation animation 1 is a crossfade.
        attributes.flags |= 0x400;
        attributes.rotationAnimation = 1;
        window.setAttributes(attributes);
    }
}
