package unnamed;

import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

/**
 * Updates the touch capture of a presentation and drops its focus when capture ends.
 */
public class PresentationFocusTask implements Runnable {

    final VrViewActivity activity;
    final VrPresentation presentation;
    final boolean shouldCapture;
    final int left;
    final int top;

    public PresentationFocusTask(VrViewActivity activity, VrPresentation presentation
            , boolean shouldCapture, int left, int top) {
        this.activity = activity;
        this.presentation = presentation;
        this.shouldCapture = shouldCapture;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        // Touch capture follows shouldCapture in both cases, at the given left and top.
        presentation.setTouchCapture(shouldCapture, left, top);
        // Focus is only dropped when capture ends. Capturing again does not restore it here.
        if (!shouldCapture) {
            presentation.getWindow().setLocalFocus(false, false);
        }
    }
}
