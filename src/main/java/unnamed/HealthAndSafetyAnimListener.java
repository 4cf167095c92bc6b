/*
 * Moves the health-and-safety screen from one animation stage to the next. Every animator of
 * HealthAndSafetyPresentation shares this listener, and onAnimationEnd tells them apart by
 * comparing the ended animator with the presentation's fields. The end of the ten-second progress
 * run slides the circle toward the confirm layout and fades that layout in. The end of the fade-in
 * arms hover confirmation, and the end of the blue fill sends completion.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.samsung.android.hmt.vrsystem.R;

class HealthAndSafetyAnimListener extends AnimatorListenerAdapter {
    final HealthAndSafetyPresentation presentation;

    HealthAndSafetyAnimListener(HealthAndSafetyPresentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        DebugLog.log("onAnimationEnd");
        if (this.presentation.progressAnimator == animation) {
            DebugLog.log("mCircleProgressCountAnimator end");
            // Clearing the field keeps this branch from matching again once the first run has
            // ended.
            this.presentation.progressAnimator = null;
            // Example: progressView left 600 and confirmLayout left 200 give a distance of 400, so
            // translationX runs from 0 to -400 and the circle's drawn left edge lines up with the
            // confirm layout at 200.
            int distance = this.presentation.progressView.getLeft()
                    - this.presentation.confirmLayout.getLeft();
            this.presentation.translateAnimator = ObjectAnimator.ofFloat(
                    this.presentation.progressView, "translationX", 0.0f,
                    -distance);
            this.presentation.translateAnimator
                    .setInterpolator(new DecelerateInterpolator());
            this.presentation.translateAnimator.start();
            // The fade-in is started together with the slide but begins later because of the 500
            // ms start delay set in onCreate.
            this.presentation.confirmFadeInAnimator.start();
            this.presentation.progressView.setDrawText(false);
        } else if (this.presentation.confirmFadeInAnimator == animation) {
            DebugLog.log("mConfirmLayoutFadeInAnimator end");
            this.presentation.progressView
                    .setPrimaryProgressColor(this.presentation.getResources()
                            .getColor(R.color.holo_blue_bright));
            this.presentation.progressView
                    .setBackgroundColor(this.presentation.getResources()
                            .getColor(R.color.white));
            // Resetting to 0 with the new colours readies the circle for the hover-driven blue
            // fill, and confirmReady then lets HoverProgressListener react.
            this.presentation.progressView
                    .setProgress(0);
            this.presentation.confirmReady = true;
        } else if (this.presentation.blueStartAnimator == animation) {
            DebugLog.log("mCircleBlueStartAnimator end");
            // Only a blue fill that runs to its end gets here; pausing it on hover exit raises no
            // end callback, so no completion is sent.
            this.presentation.sendCompletion();
        } else if (this.presentation.translateAnimator == animation) {
            DebugLog.log("mCircleTranslateAnimator end");
        }
    }
}
