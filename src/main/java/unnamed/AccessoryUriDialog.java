package unnamed;

import com.samsung.android.hmt.vrsystem.R;

/**
 * VrDialog for an accessory no installed app handles: where to learn more about it, OK (button1)
 * opens that address, Cancel (button2).
 */
public class AccessoryUriDialog extends VrDialog {

    public AccessoryUriDialog(VrPanel panel, String uri) {
        super(panel);
        // The uri is written into the message so the user sees the address OK will open.
        setMessage(getContext().getString(R.string.usb_accessory_uri_message, uri));
        setButton1(getContext().getText(android.R.string.ok));
        setButton2(getContext().getText(android.R.string.cancel));
    }
}
