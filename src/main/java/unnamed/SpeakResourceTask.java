/*
 * Speaks a string resource from a given package through the controller that
 * GuideVrActivity.getController returns for the host's activity. speak() resolves textResId in
 * that package's resources and passes the text to the controller. Any failure, such as an unknown
 * package or a missing resource, is logged as a TTS error and not rethrown.
 */
package unnamed;

import com.samsung.android.hmt.vrsystem.activity.GuideVrActivity;

class SpeakResourceTask implements SpeakTask {

    final GuideHost host;
    final String packageName;
    final int textResId;

    SpeakResourceTask(GuideHost host, String packageName, int textResId) {
        this.host = host;
        this.packageName = packageName;
        this.textResId = textResId;
    }

    @Override
    public void speak() {
        try {
            GuideVrActivity.getController(host.activity)
                    .speak(host.activity.getPackageManager()
                            .getResourcesForApplication(packageName).getString(textResId));
        } catch (Exception e) {
            DebugLog.errorWithCause("TTS Error", e);
        }
    }
}
