package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.activity.UndockGuideVrActivity;
import com.samsung.android.hmt.vrview.view.VrPresentation;

/**
 * Undock guide: tells the user to take the phone out of the headset. It closes when the headset
 * is disconnected.
 */
public class UndockGuidePresentation extends VrPresentation {
    /**
     * Size and presentationId go straight to VrPresentation, with a transparent theme.
     */
    public UndockGuidePresentation(UndockGuideVrActivity activity, Context context, PresentationParams params, int width, int height, long appPtr, int presentationId) {
        super(context, params, width, height, appPtr, presentationId, R.style.Theme_VRPresentation_Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.log("onCreate");
        super.onCreate(savedInstanceState);
        // The layout is set after super.onCreate, once the presentation window exists.
        setContentView(R.layout.undock_guide);
    }
}
