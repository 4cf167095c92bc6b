package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.hmt.vrsystem.activity.UndockGuideVrActivity;

/**
 * Finishes the undock guide once the headset reports it has been disconnected.
 */
public class UndockGuideConnectionReceiver extends BroadcastReceiver {
    final UndockGuideVrActivity activity;

    public UndockGuideConnectionReceiver(UndockGuideVrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("action=" + intent.getAction());
        // Only HMT_DISCONNECTED finishes; every other action, including HMT_CONNECTED, is ignored.
        if ("com.samsung.intent.action.HMT_DISCONNECTED".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
