package unnamed;

import com.samsung.android.hmt.vrsystem.usb.UsbAccessoryUriActivity;

/**
 * Finishes the accessory URI dialog once the headset reports it has been disconnected.
 */
public class AccessoryUriHmtReceiver extends HmtDisconnectReceiver {

    /**
     * Only names the shared receiver for this activity; all behaviour is inherited.
     */
    public AccessoryUriHmtReceiver(UsbAccessoryUriActivity activity) {
        super(activity);
    }
}
