package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Registers itself for the detach broadcast of a USB device or accessory and finishes the activity
 * when the detached one is its own.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    final Activity activity;
    /**
     * Held as Object so one receiver serves both devices and accessories; matched with equals.
     */
    private final Object usb;
    private final String extraName;

    public ConnectionReceiver(Activity activity, UsbDevice device) {
        this(activity, device, UsbManager.ACTION_USB_DEVICE_DETACHED, UsbManager.EXTRA_DEVICE);
    }

    public ConnectionReceiver(Activity activity, UsbAccessory accessory) {
        this(activity, accessory, UsbManager.ACTION_USB_ACCESSORY_DETACHED, UsbManager.EXTRA_ACCESSORY);
    }

    /** Watches the device, or the accessory when there is no device. */
    public static ConnectionReceiver of(Activity activity, UsbDevice device, UsbAccessory accessory) {
        return device != null ? new ConnectionReceiver(activity, device) : new ConnectionReceiver(activity, accessory);
    }

    /**
     * Registration happens here, so creating a receiver is enough to start listening.
     */
    private ConnectionReceiver(Activity activity, Object usb, String action, String extraName) {
        this.activity = activity;
        this.usb = usb;
        this.extraName = extraName;
        activity.registerReceiver(this, new IntentFilter(action));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // extraName pairs with the action: EXTRA_DEVICE for device detach, EXTRA_ACCESSORY for
        // accessory detach.
        Object detached = intent.getParcelableExtra(extraName);
        DebugLog.log("action=" + intent.getAction() + " detached=" + detached);
        // A missing extra or the detach of another device or accessory is ignored.
        if (detached != null && detached.equals(usb)) {
            activity.finish();
        }
    }
}
