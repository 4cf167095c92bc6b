/*
 * Checks that six screens (undock guide, VR dialog, screen capture permission, USB confirm, USB
 * permission and USB accessory URI) stay open on an HMT_CONNECTED broadcast and all finish on
 * HMT_DISCONNECTED. Each screen is built with the static helpers of
 * MediaProjectionPermissionActivityTest and UsbDialogsTest, so it gets the same caller package,
 * device and resolve info as those tests. The main looper is idled after each broadcast so that
 * the receivers have run before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.samsung.android.hmt.vrsystem.activity.UndockGuideVrActivity;
import com.samsung.android.hmt.vrsystem.usb.UsbAccessoryUriActivity;
import com.samsung.android.hmt.vrsystem.usb.UsbConfirmActivity;
import com.samsung.android.hmt.vrsystem.usb.UsbPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The headset receivers of the undock guide, VR dialog, screen capture and USB screens. */
@RunWith(RobolectricTestRunner.class)
public class HmtDisconnectReceiverTest {

    @Test
    public void onlyHmtDisconnectedFinishesEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The caller must be installed before the screen capture screen starts, because with an
        // unknown caller that screen finishes at once and the first round of assertFalse checks
        // would fail.
        MediaProjectionPermissionActivityTest.installCaller();
        // The same device goes to both the confirm and the permission screens.
        UsbDevice pad = UsbDialogsTest.device(UsbDialogsTest.PAD);
        Activity[] activities = {
                UsbDialogsTest.start(UndockGuideVrActivity.class, new Intent()),
                DialogVrActivityTest.start(DialogVrActivityTest.extras("message_text", "m")),
                MediaProjectionPermissionActivityTest.start(MediaProjectionPermissionActivityTest.CALLER),
                UsbDialogsTest.start(UsbConfirmActivity.class, new Intent().putExtra(UsbManager.EXTRA_DEVICE, pad)
                        .putExtra("rinfo", UsbDialogsTest.resolveInfo("com.example.pad", "Pad App", 10123))),
                UsbDialogsTest.start(UsbPermissionActivity.class, new Intent().putExtra(UsbManager.EXTRA_DEVICE, pad)
                        .putExtra("package", app.getPackageName())),
                UsbDialogsTest.start(UsbAccessoryUriActivity.class, new Intent().putExtra("uri", "https://example.com/dock"))};
        // The connected broadcast is a negative control: it proves that the screens react only to
        // the disconnect action.
        app.sendBroadcast(new Intent("com.samsung.intent.action.HMT_CONNECTED"));
        // Broadcast delivery is queued on the main looper, so idling it runs the receivers before
        // the checks.
        UsbDialogsTest.idle();
        for (Activity activity : activities) {
            assertFalse(activity.isFinishing());
        }
        app.sendBroadcast(new Intent("com.samsung.intent.action.HMT_DISCONNECTED"));
        UsbDialogsTest.idle();
        for (Activity activity : activities) {
            // The class name is the failure message, which shows which of the six screens did not
            // finish.
            assertTrue(activity.getLocalClassName(), activity.isFinishing());
        }
    }
}
