/*
 * Runs when the VR panel is added. It takes the device, the accessory and the target app's
 * ResolveInfo from the launch intent, shows a ConfirmDialog naming both, and registers a detach
 * watcher. The ResolveInfo is kept in a field and the device, accessory and dialog on the
 * activity. onClick reads them all back, so it depends on onPanelAdded having run.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.usb.UsbConfirmActivity;
import com.samsung.android.hmt.vrview.view.VrViewPanelCallback;

/**
 * Asks whether the app of the launch intent's "rinfo" may open its USB device or accessory. OK
 * grants the app access (the default too when checked) and starts it with the device or accessory;
 * Cancel only finishes. The device's or accessory's detach finishes as well.
 */
public class ConfirmPanelListener implements VrViewPanelCallback, View.OnClickListener {
    final UsbConfirmActivity activity;
    /**
     * Set in onPanelAdded; onClick takes the package, activity name and uid from it.
     */
    private ResolveInfo resolveInfo;

    public ConfirmPanelListener(UsbConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelAdded(int panelId, VrPanel panel) {
        Intent intent = activity.getIntent();
        UsbDevice device = UsbConfirmActivity.setDevice(activity, intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
        UsbAccessory accessory = UsbConfirmActivity.setAccessory(activity, intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY));
        resolveInfo = intent.getParcelableExtra("rinfo");
        DebugLog.log("onPanelAdded id=" + panelId + " device=" + device + " accessory=" + accessory);
        String appName = resolveInfo.loadLabel(activity.getPackageManager()).toString();
        // The device is preferred and its product name used, else the accessory's description.
        String usbName = device != null ? device.getProductName() : accessory.getDescription();
        ConfirmDialog dialog = UsbConfirmActivity.setDialog(activity, new ConfirmDialog(panel,
                activity.getString(R.string.usb_confirm_message, appName, usbName),
                activity.getText(R.string.usb_confirm_default)));
        dialog.setOnButtonClickListener(this);
        dialog.show();
        UsbConfirmActivity.setDialogShown(activity, true);
        UsbConfirmActivity.setConnectionReceiver(activity, ConnectionReceiver.of(activity, device, accessory));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            UsbDevice device = UsbConfirmActivity.getDevice(activity);
            UsbAccessory accessory = UsbConfirmActivity.getAccessory(activity);
            ActivityInfo info = resolveInfo.activityInfo;
            // The app's uid comes from its ApplicationInfo; the checkbox state is passed as the
            // last argument.
            ResolverChooser.grant(activity, device, accessory, info.packageName, info.applicationInfo.uid,
                    UsbConfirmActivity.getDialog(activity).isChecked());
            // The started activity gets only the device extra when there is a device, otherwise
            // only the accessory extra.
            Intent intent = device != null
                    ? new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                    : new Intent().putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
            // An explicit component, the resolved activity of the chosen package, so no chooser
            // runs.
            intent.setComponent(new ComponentName(info.packageName, info.name));
            activity.startActivity(intent);
        }
        // Finishes on every click, after the grant and start for button1.
        activity.finish();
    }
}
