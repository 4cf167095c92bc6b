package unnamed;

import com.samsung.android.hmt.vrsystem.activity.UndockGuideVrActivity;

/**
 * Finishes the undock guide once the headset reports it has been disconnected.
 */
public class UndockGuideConnectionReceiver extends HmtDisconnectReceiver {

    /**
     * Takes the undock guide activity that a headset disconnect finishes.
     */
    public UndockGuideConnectionReceiver(UndockGuideVrActivity activity) {
        super(activity);
    }
}
