package unnamed;

import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewPanelCallback;

/**
 * One panel of a VrActivity. When its texture is ready the listener is told, and builds the
 * panel's presentation (a VrDialog) on it.
 */
public class VrPanel {
    private final VrActivity activity;
    private VrViewPanelCallback listener;
    private int id;
    private PresentationParams params;
    private VrPresentation presentation;

    public VrPanel(VrActivity activity) {
        this.activity = activity;
    }

    public void setOnPanelListener(VrViewPanelCallback listener) {
        this.listener = listener;
    }

    public VrActivity getActivity() {
        return activity;
    }

    public int getId() {
        return id;
    }

    /**
     * Set by VrActivity.addVrDisplayPanel; it stays 0 until then.
     */
    void setId(int id) {
        this.id = id;
    }

    public PresentationParams getParams() {
        return params;
    }

    void setPresentation(VrPresentation presentation) {
        this.presentation = presentation;
    }

    VrPresentation onSurfaceCreated(PresentationParams params) {
        // Stored before the listener runs, because VrDialog's constructor reads getParams().
        this.params = params;
        if (listener != null) {
            // The listener is expected to build a VrDialog, which calls setPresentation. Without
            // one, the earlier presentation (possibly null) is returned.
            listener.onPanelAdded(id, this);
        }
        return presentation;
    }
}
