package unnamed;

import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.samsung.android.hmt.vrsystem.usb.UsbResolverActivity;
import com.samsung.android.hmt.vrview.view.VrViewPanelCallback;

import java.util.List;

/**
 * Lists the apps of the launch intent's "rlist" on the panel; the chooser handles a tapped row for
 * the device or accessory of the target intent (Intent.EXTRA_INTENT), whose detach finishes.
 */
public class ResolverPanelListener implements VrViewPanelCallback {
    final UsbResolverActivity activity;

    public ResolverPanelListener(UsbResolverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelAdded(int panelId, VrPanel panel) {
        DebugLog.log("onPanelAdded id=" + panelId);
        Intent intent = activity.getIntent();
        List<ResolveItem> items = activity.buildResolveList(intent);
        if (items == null) {
            // no "rlist": the activity already finished
            return;
        }
        Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Stored on the activity for the chooser's grant. A target with only one of them leaves
        // the other null.
        UsbDevice device = UsbResolverActivity.setDevice(activity, target.getParcelableExtra(UsbManager.EXTRA_DEVICE));
        UsbAccessory accessory = UsbResolverActivity.setAccessory(activity, target.getParcelableExtra(UsbManager.EXTRA_ACCESSORY));
        // Created before the dialog, which needs it as the row listener.
        activity.chooser = new ResolverChooser(activity, target);
        activity.dialog = new ResolverDialog(panel, items, activity.chooser);
        activity.dialog.show();
        // Registered last. It watches the same device or accessory, so that one's detach finishes
        // the activity.
        UsbResolverActivity.setReceiver(activity, ConnectionReceiver.of(activity, device, accessory));
    }
}
