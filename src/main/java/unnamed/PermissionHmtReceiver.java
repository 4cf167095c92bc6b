package unnamed;

import com.samsung.android.hmt.vrsystem.usb.UsbPermissionActivity;

/**
 * Finishes the USB permission question once the headset reports it has been disconnected.
 */
public class PermissionHmtReceiver extends HmtDisconnectReceiver {

    /**
     * Only names the shared receiver for this activity; all behaviour is inherited.
     */
    public PermissionHmtReceiver(UsbPermissionActivity activity) {
        super(activity);
    }
}
