/*
 * Receives headset connection broadcasts for HealthAndSafetyVrActivity, logs each action, and
 * closes that activity when the headset reports a disconnect.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.hmt.vrsystem.activity.HealthAndSafetyVrActivity;

public class HealthAndSafetyVrReceiver extends BroadcastReceiver {
    final HealthAndSafetyVrActivity activity;

    public HealthAndSafetyVrReceiver(HealthAndSafetyVrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("action=" + intent.getAction());
        // Only the HMT_DISCONNECTED action satisfies both checks; a connect or any other action is
        // only logged.
        if (!"com.samsung.intent.action.HMT_CONNECTED".equals(intent.getAction())
                && "com.samsung.intent.action.HMT_DISCONNECTED".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
