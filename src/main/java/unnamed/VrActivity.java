package unnamed;

import android.graphics.SurfaceTexture;
import android.util.SparseArray;

import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

/**
 * VR activity showing its panels: each added panel gets an id and a texture from the renderer; once
 * the texture exists the panel's listener builds the presentation on it.
 */
public abstract class VrActivity extends VrViewActivity {
    static final int PANEL_WIDTH = 1280;
    static final int PANEL_HEIGHT = 960;
    private static final int PANEL_DPI = 640;

    private final SparseArray<VrPanel> panels = new SparseArray<VrPanel>();

    public final void addVrDisplayPanel(VrPanel panel) {
        // Ids start at 1 and follow the count: the first panel gets 1, the second 2.
        int id = panels.size() + 1;
        panel.setId(id);
        panels.put(id, panel);
        // The texture is requested at panel size; onSurfaceCreated gets the same id back.
        createSurfaceTexture(id, PANEL_WIDTH, PANEL_HEIGHT);
    }

    /**
     * Returns the presentation the panel's listener showed, so input reaches it.
     */
    @Override
    public VrPresentation onSurfaceCreated(int id, SurfaceTexture surfaceTexture) {
        DebugLog.log("onSurfaceCreated id=" + id);
        VrPanel panel = panels.get(id);
        // An id with no panel gets no presentation.
        if (panel == null) {
            return null;
        }
        // The params carry the 1280×960 size and 640 dpi along with the texture.
        return panel.onSurfaceCreated(new PresentationParams(this, PANEL_WIDTH, PANEL_HEIGHT, PANEL_DPI, surfaceTexture));
    }
}
