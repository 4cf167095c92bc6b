package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.usb.IUsbManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.view.View;

import com.samsung.android.hmt.vrsystem.usb.UsbResolverActivity;

/**
 * Handles a tapped resolver row: grants the chosen app's uid access to the device or accessory of
 * the target intent, makes it the default when "use by default" is checked, starts the chosen
 * activity with the target intent and finishes. After close() no choice starts anything.
 */
public class ResolverChooser implements View.OnClickListener {
    final UsbResolverActivity activity;
    final Intent target;
    private boolean closed;

    public ResolverChooser(UsbResolverActivity activity, Intent target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // After close() taps do nothing, so a late tap starts no activity.
        if (closed) {
            return;
        }
        // The row's tag is the ResolveItem that ResolverDialog put there.
        ActivityInfo info = ((ResolveItem) v.getTag()).info.activityInfo;
        DebugLog.log("chosen=" + info.packageName);
        // Access is granted before the start, so the chosen app can open the device at once.
        grant(activity, UsbResolverActivity.getDevice(activity), UsbResolverActivity.getAccessory(activity),
                info.packageName, info.applicationInfo.uid, activity.dialog.isChecked());
        // Works on a copy, so the stored target keeps no component.
        Intent intent = new Intent(target);
        intent.setComponent(new ComponentName(info.packageName, info.name));
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Grants the app's uid access to the device (else the accessory) through the USB service and,
     * with asDefault, makes the app its default. The confirm and permission dialogs grant alike.
     */
    static void grant(Context context, UsbDevice device, UsbAccessory accessory, String packageName, int uid,
            boolean asDefault) {
        try {
            IUsbManager service = IUsbManager.Stub.asInterface(ServiceManager.getService(Context.USB_SERVICE));
            // A device wins when both are set; with neither, nothing is granted.
            if (device != null) {
                ((UsbManager) context.getSystemService(Context.USB_SERVICE)).grantPermission(device, packageName);
                if (asDefault) {
                    // The default is kept per user, taken from the app's uid.
                    service.setDevicePackage(device, packageName, UserHandle.getUserId(uid));
                }
            } else if (accessory != null) {
                service.grantAccessoryPermission(accessory, uid);
                if (asDefault) {
                    service.setAccessoryPackage(accessory, packageName, UserHandle.getUserId(uid));
                }
            }
        } catch (RemoteException e) {
            // A failed service call is only logged; onClick still starts the chosen activity.
            DebugLog.logException(e);
        }
    }

    /**
     * Permanent: nothing reopens the chooser.
     */
    public void close() {
        closed = true;
    }
}
