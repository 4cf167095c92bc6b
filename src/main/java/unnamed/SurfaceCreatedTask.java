/*
 * Runnable that asks the activity to build the presentation for a newly created surface. It then
 * stores that presentation in the activity's presentation collection under the same id, on
 * whatever thread the task is posted to.
 */
package unnamed;

import android.graphics.SurfaceTexture;

import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

/**
 * Creates the presentation for a new surface and stores it by its id.
 */
public class SurfaceCreatedTask implements Runnable {

    final VrViewActivity activity;
    final int presentationId;
    final SurfaceTexture surfaceTexture;

    public SurfaceCreatedTask(VrViewActivity activity, int presentationId
            , SurfaceTexture surfaceTexture) {
        this.activity = activity;
        this.presentationId = presentationId;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
        VrPresentation presentation = activity.onSurfaceCreated(presentationId, surfaceTexture);
        // Stored only after onSurfaceCreated returns, so the presentation cannot be looked up by
        // id while it is still being built.
        VrViewActivity.getPresentations(activity).put(presentationId, presentation);
    }
}
