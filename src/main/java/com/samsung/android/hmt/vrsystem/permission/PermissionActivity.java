/*
 * Shows permission groups in VR through a presentation drawn onto surface 99, which is requested
 * in onCreate and built in onSurfaceCreated. onCreate finishes at once unless the caller passes
 * isCallerTrusted and the device is in VR mode or docked. It also registers a receiver for headset
 * connect and disconnect broadcasts. The static accessors let code holding the activity read and
 * replace its private per-group arrays. The result is set only once: setResultAndFinish sends
 * RESULT_OK, and any other path through finish sends RESULT_CANCELED, each carrying the
 * group_name, group_granted and do_not_ask_again arrays.
 */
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
import android.os.Process;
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
    /**
     * Stays null when onCreate returns early on the caller check, which is why onDestroy tests it
     * before unregistering.
     */
    BroadcastReceiver stateReceiver;
    boolean resultDelivered;
    public String[] groupNames;
    public boolean[] groupGranted;
    public boolean[] doNotAskAgain;
    private CharSequence[] groupMessages;
    private int[] groupIconIds;
    private Icon[] groupIcons;
    private CharSequence[] groupSummaries;
    private String[] groupPermissions;
    private String[] groupIconPackages;
    private boolean[] groupShowDoNotAsk;
    /**
     * The LinkedHashMap keeps its keys in insertion order.
     */
    private LinkedHashMap<String, PermissionGroupState> groupMap;

    public PermissionActivity() {
        this.groupMap = new LinkedHashMap<String, PermissionGroupState>();
    }

    /**
     * Each static getter returns the array field itself, and each setter stores its argument and
     * returns that same reference.
     */
    public static String[] getGroupIconPackages(final PermissionActivity permissionActivity) {
        return permissionActivity.groupIconPackages;
    }

    public static CharSequence[] getGroupMessages(final PermissionActivity permissionActivity) {
        return permissionActivity.groupMessages;
    }

    public static String[] getGroupPermissions(final PermissionActivity permissionActivity) {
        return permissionActivity.groupPermissions;
    }

    public static boolean[] getGroupShowDoNotAsk(final PermissionActivity permissionActivity) {
        return permissionActivity.groupShowDoNotAsk;
    }

    public static void finishWithResult(final PermissionActivity permissionActivity) {
        permissionActivity.setResultAndFinish();
    }

    public static CharSequence[] setGroupMessages(final PermissionActivity permissionActivity, final CharSequence[] groupMessages) {
        return permissionActivity.groupMessages = groupMessages;
    }

    public static String[] setGroupIconPackages(final PermissionActivity permissionActivity, final String[] groupIconPackages) {
        return permissionActivity.groupIconPackages = groupIconPackages;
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

    public static boolean[] setGroupShowDoNotAsk(final PermissionActivity permissionActivity, final boolean[] groupShowDoNotAsk) {
        return permissionActivity.groupShowDoNotAsk = groupShowDoNotAsk;
    }

    @Override
    public VrPresentation onSurfaceCreated(final int id, final SurfaceTexture surfaceTexture) {
        DebugLog.log("onSurfaceCreated id=" + id);
        // Only the id requested in onCreate gets a presentation, built at the same 1280x960 size;
        // any other id returns null.
        if (id == 99) {
            this.surface = new PresentationParams(this, 1280, 960, 640, surfaceTexture);
            this.presentation = new PermissionPresentation(this, this, this.surface, 1280, 960, this.getAppPtr(), id);
            this.presentation.setScale(0.75F);
            this.presentation.show();
            return this.presentation;
        }
        return null;
    }

    protected void onCreate(final Bundle bundle) {
        DebugLog.log("onCreate");
        super.onCreate(bundle);
        // The surface is requested before the caller check, so it is created even when the
        // activity then finishes.
        this.createSurfaceTexture(99, 1280, 960);
        this.configureWindow();
        // When this fails, the receiver is never registered and onCreate stops here.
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
        // The activity stays open in VR mode or while docked; otherwise it finishes right after
        // registering the receiver, which onDestroy then unregisters.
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
        // Only logs and does not call super, so back never finishes the activity from here.
        DebugLog.log("onBackPressed()");
    }

    /**
     * The deliverResult(RESULT_CANCELED) inside finish() is then ignored.
     */
    private void setResultAndFinish() {
        DebugLog.log("setResultAndFinish");
        this.deliverResult(RESULT_OK);
        this.finish();
    }

    private void deliverResult(final int resultCode) {
        // Only the first call sets a result. Example: setResultAndFinish sets RESULT_OK and the
        // flag, so the RESULT_CANCELED from finish is skipped; a plain finish with no earlier call
        // returns RESULT_CANCELED with the current arrays.
        if (!this.resultDelivered) {
            this.resultDelivered = true;
            final Intent intent = new Intent();
            intent.putExtra("group_name", this.groupNames);
            intent.putExtra("group_granted", this.groupGranted);
            intent.putExtra("do_not_ask_again", this.doNotAskAgain);
            this.setResult(resultCode, intent);
        }
    }

    private boolean isCallerTrusted() {
        // On eng builds every check is skipped and the method returns true.
        final boolean engBuild = "eng".equals(Build.TYPE);
        boolean trusted = true;
        if (!engBuild) {
            // getCallingActivity is null unless the activity was started for a result, so a plain
            // start is rejected here.
            if (this.getCallingActivity() == null || this.getCallingActivity().getPackageName() == null || !this.getCallingActivity().getPackageName().equals("com.samsung.android.hmt.vrsvc")) {
                return false;
            }
            try {
                final ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo("com.samsung.android.hmt.vrsvc", 0);
                // The uid check runs only after the package name matched, and a mismatch is logged
                // as well as returning false.
                if (AppUidUtil.toAppId(applicationInfo.uid) != Process.SYSTEM_UID) {
                    DebugLog.warn("vrsvc uid mismatched! uid=" + applicationInfo.uid);
                    trusted = false;
                }
            }
            catch (PackageManager.NameNotFoundException ex) {
                // A missing package also returns false.
                DebugLog.error("Can't find package " + ex.getMessage());
                trusted = false;
            }
        }
        return trusted;
    }

    @Override
    public void finish() {
        // The result must be set before super.finish for the caller to receive it.
        this.deliverResult(RESULT_CANCELED);
        super.finish();
        // Replaces the default transition with fade animations once finish has been called.
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        DebugLog.log("dispatchKeyEvent action=" + keyEvent.getAction() + " keyCode=" + keyEvent.getKeyCode());
        // Back and forward return false without reaching super. They are never dispatched to views
        // or onBackPressed.
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                return false;
            }
            case KeyEvent.KEYCODE_FORWARD: {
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
        // Sets the window to fullscreen and uses a crossfade when the screen rotates.
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attributes.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(attributes);
    }
}
