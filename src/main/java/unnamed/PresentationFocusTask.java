package unnamed;

import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

/**
 * Updates the touch capture of a presentation and drops its focus when hidden.
 */
public class PresentationFocusTask implements Runnable {

    final VrViewActivity activity;
    final VrPresentation presentation;
    final boolean visible;
    final int left;
    final int top;

    public PresentationFocusTask(VrViewActivity activity, VrPresentation presentation
            , boolean visible, int left, int top) {
        this.activity = activity;
        this.presentation = presentation;
        this.visible = visible;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        // Touch capture follows visible in both cases, at the given left and top.
        presentation.setTouchCapture(visible, left, top);
        // Focus is only dropped when hiding. Showing again does not restore it here.
        if (!visible) {
            presentation.getWindow().setLocalFocus(false, false);
        }
    }
}
