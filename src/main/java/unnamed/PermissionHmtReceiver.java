package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.hmt.vrsystem.usb.UsbPermissionActivity;

/**
 * Finishes the USB permission question once the headset reports it has been disconnected.
 */
public class PermissionHmtReceiver extends BroadcastReceiver {
    final UsbPermissionActivity activity;

    public PermissionHmtReceiver(UsbPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("action=" + intent.getAction());
        // Only HMT_DISCONNECTED finishes; HMT_CONNECTED and every other action are ignored.
        if (!"com.samsung.intent.action.HMT_CONNECTED".equals(intent.getAction())
                && "com.samsung.intent.action.HMT_DISCONNECTED".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
