/*
 * Listens for headset connection broadcasts for PermissionGuideActivity, logs every received
 * action, and finishes that activity when the headset is reported as disconnected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.hmt.vrsystem.activity.PermissionGuideActivity;

public class PermissionGuideReceiver extends BroadcastReceiver {
    final PermissionGuideActivity activity;

    public PermissionGuideReceiver(PermissionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("action=" + intent.getAction());
        // The combined test passes only for HMT_DISCONNECTED; a connect action or any other action
        // never finishes the activity.
        if (!"com.samsung.intent.action.HMT_CONNECTED".equals(intent.getAction())
                && "com.samsung.intent.action.HMT_DISCONNECTED".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
