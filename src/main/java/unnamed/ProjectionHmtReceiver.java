package unnamed;

import com.samsung.android.hmt.vrsystem.media.MediaProjectionPermissionActivity;

/**
 * Finishes the screen-capture question once the headset reports it has been disconnected.
 */
public class ProjectionHmtReceiver extends HmtDisconnectReceiver {

    /**
     * Takes the activity whose permission question a headset disconnect ends.
     */
    public ProjectionHmtReceiver(MediaProjectionPermissionActivity activity) {
        super(activity);
    }
}
