/*
 * Stand-in for the native VR renderer (library "vrview"): the panel scale of VrPresentation, kept
 * per app handle and panel id.
 */
package stubs.vrview;

import com.samsung.android.hmt.vrview.view.VrPresentation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@Implements(VrPresentation.class)
public class ShadowVrPresentation extends ShadowDialog {

    @Implementation
    protected static void nativeSetScale(long ptrApp, int presentationId, float scale) {
        ShadowVrViewActivity.app(ptrApp).scales.put(presentationId, scale);
    }
}
