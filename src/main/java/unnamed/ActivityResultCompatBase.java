/*
 * Checks request codes before passing the two result-returning start calls on to the superclass.
 * Any code other than -1 goes through checkRequestCode, which throws when bits above the low 16
 * are set. A check is skipped while its flag is true: the first method reads
 * activityRequestCodeChecked and the second reads the inherited requestCodeChecked.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

/**
 * Activity base that checks request codes passed to the result-returning start methods.
 */
abstract class ActivityResultCompatBase extends InflatingActivityBase {

    boolean activityRequestCodeChecked;

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if (!activityRequestCodeChecked && requestCode != -1) {
            checkRequestCode(requestCode);
        }

        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent
            , int flagsMask, int flagsValues, int extraFlags, Bundle options) throws IntentSender.SendIntentException {
        if (!requestCodeChecked && requestCode != -1) {
            checkRequestCode(requestCode);
        }

        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
    }
}
