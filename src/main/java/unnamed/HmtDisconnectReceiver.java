package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its activity once the headset reports it has been disconnected; every other action,
 * including HMT_CONNECTED, is ignored. The headset receivers of the guide, dialog and USB screens
 * are this receiver under the names their activities use.
 */
public class HmtDisconnectReceiver extends BroadcastReceiver {
    final Activity activity;

    /**
     * Unlike ConnectionReceiver, this does not register itself; whoever creates it must.
     */
    public HmtDisconnectReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("action=" + intent.getAction());
        // The literal comes first, so a null action simply does not match.
        if ("com.samsung.intent.action.HMT_DISCONNECTED".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
