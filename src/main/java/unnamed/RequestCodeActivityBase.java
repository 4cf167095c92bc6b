/*
 * Checks that a request code fits in 16 bits before passing startIntentSenderForResult on to the
 * superclass. It also gives subclasses a back-press path straight to the superclass's
 * implementation. checkRequestCode is static and is reused by ActivityResultCompatBase.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

/**
 * Activity base that checks request codes passed to
 * {@link #startIntentSenderForResult(IntentSender, int, Intent, int, int, int)}.
 */
abstract class RequestCodeActivityBase extends ActivityBase {

    boolean requestCodeChecked;

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
                                           Intent fillInIntent, int flagsMask, int flagsValues,
                                           int extraFlags) throws IntentSender.SendIntentException {
        if (!requestCodeChecked && requestCode != -1) {
            checkRequestCode(requestCode);
        }
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues,
                extraFlags);
    }

    @Override
    void handleBackPress() {
        super.onBackPressed();
    }

    static void checkRequestCode(int requestCode) {
        // Any set bit above the low 16 throws. For example, 0xFFFF passes, while 0x10000 and -2
        // (0xFFFFFFFE) fail. -1 would fail too, which is why callers skip it.
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException(
                    "Can only use lower 16 bits for requestCode");
        }
    }
}
