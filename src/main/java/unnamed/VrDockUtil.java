package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemProperties;

/**
 * Whether the headset is in use: VR mode from a system property, docking from the sticky dock
 * broadcast.
 */
public class VrDockUtil {

    public static boolean isVrMode() {
        // A missing property reads as false, meaning not in VR mode.
        return SystemProperties.getBoolean("sys.hmt.vrmode", false);
    }

    /**
     * No dock broadcast yet counts as undocked.
     */
    public static boolean isDocked(Context context) {
        // A null receiver reads the last sticky dock broadcast without registering anything.
        Intent dockEvent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_DOCK_EVENT));
        // Desk, car or any other state counts as docked. A missing extra counts as undocked.
        return dockEvent != null && dockEvent.getIntExtra(Intent.EXTRA_DOCK_STATE
                , Intent.EXTRA_DOCK_STATE_UNDOCKED) != Intent.EXTRA_DOCK_STATE_UNDOCKED;
    }
}
