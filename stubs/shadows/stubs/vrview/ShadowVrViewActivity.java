/*
 * Stand-in for the native VR renderer (library "vrview"): the natives of VrViewActivity. Each
 * activity gets a new handle; a requested surface texture is handed back on the main looper, as the
 * renderer thread would, through onSurfaceCreatedInternal.
 */
package stubs.vrview;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.hmt.vrview.view.VrViewActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

@Implements(VrViewActivity.class)
public class ShadowVrViewActivity extends ShadowActivity {

    /** What the renderer keeps for one app handle. */
    static final class App {
        final VrViewActivity activity;
        boolean showCursor;
        final Map<Integer, Float> scales = new HashMap<>();

        App(VrViewActivity activity) {
            this.activity = activity;
        }
    }

    private static final Map<Long, App> apps = new HashMap<>();
    private static long nextHandle = 1;

    static synchronized App app(long appPtr) {
        return apps.get(appPtr);
    }

    @Implementation
    protected static synchronized long nativeSetAppInterface(Activity act, String fromPackageName, String command, String uriString) {
        long handle = nextHandle++;
        apps.put(handle, new App((VrViewActivity) act));
        return handle;
    }

    @Implementation
    protected static void nativeNewIntent(long appPtr, String fromPackageName, String command, String uriString) {
    }

    @Implementation
    protected static void nativeCreateSurfaceTexture(long appPtr, int presentationId, int width, int height) {
        final App app = app(appPtr);
        final SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(width, height);
        new Handler(Looper.getMainLooper()).post(() -> app.activity.onSurfaceCreatedInternal(presentationId, texture));
    }

    @Implementation
    protected static void nativeSetShowCursor(long appPtr, boolean enabled) {
        app(appPtr).showCursor = enabled;
    }

    @Implementation
    protected static boolean nativeGetShowCursor(long appPtr) {
        return app(appPtr).showCursor;
    }
}
