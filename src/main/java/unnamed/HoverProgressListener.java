/*
 * Turns hover over the confirm layout into a hold-to-confirm gesture once the presentation's
 * confirmReady flag is set. Entering the layout fills the circle toward 100, and leaving drains it
 * back to 0. Enter and exit events are consumed only while the flag is set; all other events
 * return false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class HoverProgressListener implements View.OnHoverListener {
    final HealthAndSafetyPresentation presentation;

    HoverProgressListener(HealthAndSafetyPresentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        if (this.presentation.confirmReady) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    // The fill starts from the current progress, so re-entering after a partial
                    // drain continues from where the circle is instead of restarting from 0.
                    this.presentation.blueStartAnimator
                            .setIntValues(
                                    this.presentation.progressView
                                            .getProgress(),
                                    100);
                    this.presentation.blueStartAnimator.start();
                    return true;
                case MotionEvent.ACTION_HOVER_EXIT:
                    // Pausing keeps the blue fill from reaching its end, so leaving early never
                    // sends completion.
                    this.presentation.blueStartAnimator.pause();
                    this.presentation.progressReverseAnimator
                            .setIntValues(
                                    this.presentation.progressView
                                            .getProgress(), 0);
                    // The drain takes 10 ms per progress unit: from 60 it lasts 600 ms, from 100
                    // it lasts 1000 ms, and from 0 it lasts 0 ms.
                    this.presentation.progressReverseAnimator
                            .setDuration(this.presentation.progressView
                                    .getProgress() * 10);
                    this.presentation.progressReverseAnimator.start();
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
}
