package unnamed;

import com.samsung.android.hmt.vrsystem.activity.DialogVrActivity;

/**
 * Finishes the VR dialog once the headset reports it has been disconnected.
 */
public class DialogHmtReceiver extends HmtDisconnectReceiver {

    /**
     * Only names the shared receiver for this activity; all behaviour is inherited.
     */
    public DialogHmtReceiver(DialogVrActivity activity) {
        super(activity);
    }
}
