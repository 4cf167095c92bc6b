/*
 * Shows a dialog on a VR display panel and works out its title, message, icon, button, checkbox
 * and speech text from the launching intent's extras, falling back to resources of the package
 * named in "package_name". onCreate sets up the panel with a DialogPanelListener, registers a
 * DialogHmtReceiver for headset connect and disconnect broadcasts, and makes the window
 * fullscreen, shown over the lock screen and kept awake. The dialog, controller and helper fields
 * are never assigned by this class, so onDestroy null-checks each before releasing it. The Back
 * key is swallowed, so the dialog cannot be closed that way.
 */
package com.samsung.android.hmt.vrsystem.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.samsung.android.hmt.vrsystem.R;

import java.util.Objects;

import unnamed.DialogController;
import unnamed.DialogHelper;
import unnamed.DialogHmtReceiver;
import unnamed.DialogPanelListener;
import unnamed.KeyEventUtil;
import unnamed.DebugLog;
import unnamed.VrActivity;
import unnamed.VrDialog;
import unnamed.VrPanel;

public class DialogVrActivity extends VrActivity {

    private VrPanel panel;
    /**
     * Public and set by collaborators; onDestroy dismisses it when it is non-null.
     */
    public VrDialog dialog;
    private DialogHelper helper;
    /**
     * Public and set by collaborators; onDestroy disposes it when it is non-null.
     */
    public DialogController controller;

    // Accessors used by the panel listener and the HMT receiver.
    public static String ttsTextOf(DialogVrActivity activity, Intent intent) {
        return activity.getTtsText(intent);
    }

    public static CharSequence button1TextOf(DialogVrActivity activity, Intent intent) {
        return activity.getButton1Text(intent);
    }

    public static CharSequence checkboxTextOf(DialogVrActivity activity, Intent intent) {
        return activity.getCheckboxText(intent);
    }

    public static CharSequence button2TextOf(DialogVrActivity activity, Intent intent) {
        return activity.getButton2Text(intent);
    }

    public static CharSequence titleTextOf(DialogVrActivity activity, Intent intent) {
        return activity.getTitleText(intent);
    }

    public static String ttsTextEngOf(DialogVrActivity activity, Intent intent) {
        return activity.getTtsTextEng(intent);
    }

    public static CharSequence messageTextOf(DialogVrActivity activity, Intent intent) {
        return activity.getMessageText(intent);
    }

    public static Drawable iconDrawableOf(DialogVrActivity activity, Intent intent) {
        return activity.getIconDrawable(intent);
    }

    public static DialogHelper getHelper(DialogVrActivity activity) {
        return activity.helper;
    }

    /**
     * Returns its argument, so a caller can assign and use the helper in one expression.
     */
    public static DialogHelper setHelper(DialogVrActivity activity, DialogHelper helper) {
        activity.helper = helper;
        return helper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DebugLog.debug("onCreate() hash=" + this.hashCode());
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets the dialog appear over the lock screen, and
        // FLAG_KEEP_SCREEN_ON keeps the display awake while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        panel = new VrPanel(this);
        panel.setOnPanelListener(new DialogPanelListener(this));
        addVrDisplayPanel(panel);
        applyFullscreenFlags();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.intent.action.HMT_CONNECTED");
        filter.addAction("com.samsung.intent.action.HMT_DISCONNECTED");
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        receiver = new DialogHmtReceiver(this);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onResume() {
        DebugLog.debug("onResume hash=" + this.hashCode());
        super.onResume();
    }

    @Override
    public void onPause() {
        DebugLog.debug("onPause hash=" + this.hashCode());
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        DebugLog.debug("onNewIntent hash=" + this.hashCode() + " intent=" + intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        DebugLog.debug("onDestroy() hash=" + this.hashCode());
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (controller != null) {
            controller.dispose();
        }

        // A failure in stop or shutdown is only logged, so super.onDestroy below still runs.
        try {
            if (helper != null) {
                helper.stop();
                helper.shutdown();
            }
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        super.onDestroy();
    }

    private BroadcastReceiver receiver;
    @Override
    public void onBackPressed() {
        DebugLog.debug("onBackPressed()");
    }

    /**
     * Changes the current window attributes and writes them back, and the |= keeps any flags
     * already set, such as those from onCreate.
     */
    private void applyFullscreenFlags() {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        winParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_CROSSFADE;
        window.setAttributes(winParams);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        DebugLog.debug(KeyEventUtil.describe(event));
        // Returning false without calling super marks Back as unhandled, and the activity never
        // acts on it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Tries "icon_id" first and then "guide_image", both loaded from the resources of
     * "package_name", where -1 means the extra is absent. For example, with no "icon_id",
     * "guide_image" set and a valid package name, the guide image is returned. If neither
     * resolves, the result is null.
     */
    private Drawable getIconDrawable(Intent intent) {
        Drawable drawable = null;
        int id = intent.getIntExtra("icon_id", -1);
        if (id != -1) {
            try {
                String pkgName = intent.getStringExtra("package_name");
                // With no package name the lookup is skipped and only a warning is logged, so
                // drawable stays null and the "guide_image" branch is tried next.
                if (!TextUtils.isEmpty(pkgName)) {
                    Resources res = getPackageManager().getResourcesForApplication(pkgName);
                    drawable = res.getDrawable(id);
                } else {
                    DebugLog.warn("packageName=" + pkgName + " iconId=" + id);
                }
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.logException(e);
            }
        }
        if (drawable == null) {
            id = intent.getIntExtra("guide_image", -1);
            if (id != -1) {
                try {
                    String pkgName = intent.getStringExtra("package_name");
                    if (!TextUtils.isEmpty(pkgName)) {
                        Resources res = getPackageManager().getResourcesForApplication(pkgName);
                        drawable = res.getDrawable(id);
                    } else {
                        DebugLog.warn("packageName=" + pkgName + " iconId=" + id);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    DebugLog.logException(e);
                }
            }
        }
        return drawable;
    }

    /**
     * Order is "title_text", then the "guide_title" string resource from "package_name", then the
     * literal "guide_title_string"; the result can be null or empty if all three are missing.
     */
    private CharSequence getTitleText(Intent intent) {
        CharSequence text = intent.getCharSequenceExtra("title_text");
        if (TextUtils.isEmpty(text)) {
            int id = intent.getIntExtra("guide_title", -1);
            if (id != -1) {
                try {
                    String pkgName = intent.getStringExtra("package_name");
                    Resources res = getPackageManager().getResourcesForApplication(pkgName);
                    text = res.getString(id);
                } catch (PackageManager.NameNotFoundException e) {
                    DebugLog.logException(e);
                }
            } else {
                DebugLog.warn("title not found!");
            }
        }
        // Also reached when the resource lookup failed or returned empty text.
        if (TextUtils.isEmpty(text)) {
            text = intent.getCharSequenceExtra("guide_title_string");
        }
        return text;
    }

    /**
     * Unlike the title, the literal "guide_message_string" is tried before the "guide_message"
     * resource, so a literal string wins when both are present.
     */
    private CharSequence getMessageText(Intent intent) {
        CharSequence text = intent.getCharSequenceExtra("message_text");
        if (TextUtils.isEmpty(text)) {
            text = intent.getCharSequenceExtra("guide_message_string");
        }
        if (TextUtils.isEmpty(text)) {
            int id = intent.getIntExtra("guide_message", -1);
            if (id != -1) {
                try {
                    String pkgName = intent.getStringExtra("package_name");
                    Resources res = getPackageManager().getResourcesForApplication(pkgName);
                    text = res.getString(id);
                } catch (PackageManager.NameNotFoundException e) {
                    DebugLog.logException(e);
                }
            } else {
                DebugLog.warn("message not found!");
            }
        }
        return text;
    }

    /**
     * Returns null when the extra is absent; the button texts and the checkbox text have no
     * fallback.
     */
    private CharSequence getButton1Text(Intent intent) {
        return intent.getCharSequenceExtra("button1_text");
    }

    private CharSequence getButton2Text(Intent intent) {
        return intent.getCharSequenceExtra("button2_text");
    }

    private CharSequence getCheckboxText(Intent intent) {
        return intent.getCharSequenceExtra("checkbox_text");
    }

    /**
     * "guide_use_tts" is read from the activity's own intent, not the argument. If it is true and
     * "tts_text" is empty, the message text is used instead. Objects.toString(..., null) keeps a
     * null message as null instead of the string "null".
     */
    private String getTtsText(Intent intent) {
        String ttsText = intent.getStringExtra("tts_text");
        if (getIntent().getBooleanExtra("guide_use_tts", false) &&
                TextUtils.isEmpty(ttsText)) {
            return Objects.toString(getMessageText(intent), null);
        }
        return ttsText;
    }

    /**
     * Same as getTtsText but reads "tts_text_eng"; its fallback is the same message text, not an
     * English version of it.
     */
    private String getTtsTextEng(Intent intent) {
        String ttsText = intent.getStringExtra("tts_text_eng");
        if (getIntent().getBooleanExtra("guide_use_tts", false) &&
                TextUtils.isEmpty(ttsText)) {
            return Objects.toString(getMessageText(intent), null);
        }
        return ttsText;
    }

}
