/*
 * Main-looper handler that starts the presentation's progress animator on message 1, which
 * onCreate posts with a one-second delay; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HealthAndSafetyHandler extends Handler {
    final HealthAndSafetyPresentation presentation;

    HealthAndSafetyHandler(HealthAndSafetyPresentation presentation, Looper looper) {
        super(looper);
        this.presentation = presentation;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                presentation.progressAnimator.start();
                break;
            default:
                break;
        }
    }
}
