/*
 * When the panel is added, reads the device, the accessory, the caller's PendingIntent, the
 * package and the uid from the launch intent. It keeps them on the activity or in fields and shows
 * a PermissionDialog naming app and device. onClick reads those values back, grants on Allow and
 * reports the answer through the PendingIntent. If the package's label cannot be loaded, the
 * activity finishes before any dialog or answer.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.usb.UsbPermissionActivity;
import com.samsung.android.hmt.vrview.view.VrViewPanelCallback;

/**
 * Asks whether the app of the launch intent ("package", Intent.EXTRA_UID) may access the USB device
 * or accessory. Allow grants it (the default too when checked); either answer sends the caller's
 * PendingIntent (Intent.EXTRA_INTENT) with the device or accessory and
 * UsbManager.EXTRA_PERMISSION_GRANTED, then finishes.
 */
public class PermissionPanelListener implements VrViewPanelCallback, View.OnClickListener {
    final UsbPermissionActivity activity;
    private String packageName;
    /**
     * -1 when Intent.EXTRA_UID is absent; passed unchanged to grant.
     */
    private int uid;

    public PermissionPanelListener(UsbPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelAdded(int panelId, VrPanel panel) {
        Intent intent = activity.getIntent();
        UsbDevice device = UsbPermissionActivity.setDevice(activity, intent.getParcelableExtra(UsbManager.EXTRA_DEVICE));
        UsbAccessory accessory = UsbPermissionActivity.setAccessory(activity, intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY));
        UsbPermissionActivity.setPendingIntent(activity, intent.getParcelableExtra(Intent.EXTRA_INTENT));
        packageName = intent.getStringExtra("package");
        uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
        DebugLog.log("onPanelAdded id=" + panelId + " package=" + packageName + " uid=" + uid);
        PackageManager pm = activity.getPackageManager();
        CharSequence appName;
        try {
            // An unknown package throws NameNotFoundException; the activity then finishes without
            // sending the PendingIntent.
            appName = pm.getApplicationInfo(packageName, 0).loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException(e);
            activity.finish();
            return;
        }
        // Device product name when a device was given, else the accessory's description.
        String usbName = device != null ? device.getProductName() : accessory.getDescription();
        PermissionDialog dialog = UsbPermissionActivity.setDialog(activity, new PermissionDialog(panel,
                activity.getString(R.string.usb_permission_message, appName, usbName),
                activity.getText(R.string.usb_use_default)));
        dialog.setOnButtonClickListener(this);
        dialog.show();
        UsbPermissionActivity.setDialogShown(activity, true);
        // Finishes the activity if the watched device or accessory detaches while the question is
        // open.
        UsbPermissionActivity.setConnectionReceiver(activity, ConnectionReceiver.of(activity, device, accessory));
    }

    @Override
    public void onClick(View v) {
        // Any view other than button1, the Allow button, counts as a denial.
        boolean granted = v.getId() == R.id.button1;
        UsbDevice device = UsbPermissionActivity.getDevice(activity);
        UsbAccessory accessory = UsbPermissionActivity.getAccessory(activity);
        if (granted) {
            ResolverChooser.grant(activity, device, accessory, packageName, uid,
                    UsbPermissionActivity.getDialog(activity).isChecked());
        }
        // The answer names only the device when there is one, else the accessory, plus the grant
        // flag.
        Intent answer = device != null
                ? new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                : new Intent().putExtra(UsbManager.EXTRA_ACCESSORY, accessory);
        answer.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        try {
            // Sent with code 0 for both answers; a cancelled PendingIntent is only logged and the
            // activity still finishes.
            UsbPermissionActivity.getPendingIntent(activity).send(activity, 0, answer);
        } catch (PendingIntent.CanceledException e) {
            DebugLog.logException(e);
        }
        activity.finish();
    }
}
