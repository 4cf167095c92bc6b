/*
 * Broadcast receiver tied to one PermissionActivity that logs each action and finishes that
 * activity when the head-mounted device reports a disconnect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.hmt.vrsystem.permission.PermissionActivity;

/**
 * Finishes the VR permission activity when the HMT is disconnected.
 */
public class HmtConnectionReceiver extends BroadcastReceiver {

    final PermissionActivity activity;

    public HmtConnectionReceiver(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("action=" + intent.getAction());
        // Calling equals on the constant string means an intent with a null action matches neither
        // branch and is only logged.
        if ("com.samsung.intent.action.HMT_CONNECTED".equals(intent.getAction())) {
            // nothing to do when connected
        } else if ("com.samsung.intent.action.HMT_DISCONNECTED".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
