/*
 * Sets up an offscreen rendering target. It sizes the given SurfaceTexture's buffers to width by
 * height, wraps the texture in a Surface, and creates a virtual display of the same size and
 * density that draws into it. Only the virtual display is exposed; the surface and texture are
 * kept for the life of this object.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.view.Surface;

public class PresentationParams {

    private Context context;
    private VirtualDisplay virtualDisplay;
    private final int width;
    private final int height;
    private final SurfaceTexture surfaceTexture;
    private final Surface surface;

    public PresentationParams(Context context, int width
            , int height, int densityDpi, SurfaceTexture surfaceTexture) {
        this.context = context;
        this.width = width;
        this.height = height;

        this.surfaceTexture = surfaceTexture;
        // The buffer size is set before the Surface wraps the texture so frames match the virtual
        // display size.
        this.surfaceTexture.setDefaultBufferSize(width, height);
        this.surface = new Surface(this.surfaceTexture);

        DebugLog.log("densityDpi=" + context.getResources().getConfiguration().densityDpi);
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        // Flags 0 makes a private virtual display named "vr" whose frames go into the surface
        // wrapped above.
        this.virtualDisplay = displayManager.createVirtualDisplay(
                "vr", width, height, densityDpi, surface, 0);
        DebugLog.log("VirtualDisplay info=" + virtualDisplay.getDisplay().toString());
    }

    public VirtualDisplay getVirtualDisplay() {
        return virtualDisplay;
    }
}
