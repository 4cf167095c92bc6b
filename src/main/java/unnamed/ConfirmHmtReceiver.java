package unnamed;

import com.samsung.android.hmt.vrsystem.usb.UsbConfirmActivity;

/**
 * Finishes the USB confirm dialog once the headset reports it has been disconnected.
 */
public class ConfirmHmtReceiver extends HmtDisconnectReceiver {

    /**
     * Only names the shared receiver for this activity; all behaviour is inherited.
     */
    public ConfirmHmtReceiver(UsbConfirmActivity activity) {
        super(activity);
    }
}
