/*
 * Listens for headset connection broadcasts for GuideVrActivity and finishes that activity when
 * the disconnect action arrives; every received action is logged first.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.hmt.vrsystem.activity.GuideVrActivity;

public class GuideVrReceiver extends BroadcastReceiver {
    final GuideVrActivity activity;

    public GuideVrReceiver(GuideVrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("action="+intent.getAction());
        // The whole condition is true only for HMT_DISCONNECTED; HMT_CONNECTED and any other
        // action leave the activity running.
        if (!"com.samsung.intent.action.HMT_CONNECTED".equals(intent.getAction())
                && "com.samsung.intent.action.HMT_DISCONNECTED".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
