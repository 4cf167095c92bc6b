/*
 * Tests the screen capture permission screen. With an installed caller it shows a dialog that
 * names the caller's label; allow returns RESULT_OK with a projection binder, deny returns
 * RESULT_CANCELED with no data, and a missing or unknown caller finishes canceled without a
 * dialog. start and installCaller are static so that HmtDisconnectReceiverTest can set up the same
 * screen. The returned binder is read as ShadowMediaProjectionService's Projection, whose fields
 * record the uid, package, type and permanence it was created with.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.media.MediaProjectionPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubs.mediaprojection.ShadowMediaProjectionService.Projection;

@RunWith(RobolectricTestRunner.class)
public class MediaProjectionPermissionActivityTest {
    static final String CALLER = "com.example.recorder";

    static MediaProjectionPermissionActivity start(String callingPackage) {
        ActivityController<MediaProjectionPermissionActivity> controller =
                Robolectric.buildActivity(MediaProjectionPermissionActivity.class);
        // The calling package is set on the shadow before setup() runs onCreate, so the activity
        // already sees it when it decides whether to show the dialog or finish.
        shadowOf(controller.get()).setCallingPackage(callingPackage);
        MediaProjectionPermissionActivity activity = controller.setup().get();
        // Idling runs the work posted during creation, so the dialog is showing, or the activity
        // is finishing, by the time the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void installCaller() {
        PackageInfo info = new PackageInfo();
        info.packageName = CALLER;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CALLER;
        // This uid and the label below are the values asserted later: 10123 must come back as
        // projection.uid, and "Recorder" must appear in the message.
        info.applicationInfo.uid = 10123;
        info.applicationInfo.nonLocalizedLabel = "Recorder";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsCallersLabel_allowGivesPermanentProjectionForCaller() {
        installCaller();
        MediaProjectionPermissionActivity activity = start(CALLER);
        PermissionDialog dialog = MediaProjectionPermissionActivity.getDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals("Recorder will start capturing everything that's displayed on your screen.",
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("Don't show again", ((TextView) dialog.findViewById(R.id.checkbox)).getText().toString());

        // Ticking "Don't show again" before allowing is what the test expects to turn into
        // projection.permanent being true.
        dialog.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.button1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The cast succeeds only if the binder in the result extra is
        // ShadowMediaProjectionService's Projection.
        Projection projection = (Projection) shadow.getResultIntent().getExtras()
                .getBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION);
        assertEquals(10123, projection.uid);
        assertEquals(CALLER, projection.packageName);
        assertEquals(MediaProjectionManager.TYPE_SCREEN_CAPTURE, projection.type);
        assertTrue(projection.permanent);
    }

    @Test
    public void denyGivesCanceled() {
        installCaller();
        MediaProjectionPermissionActivity activity = start(CALLER);
        MediaProjectionPermissionActivity.getDialog(activity).findViewById(R.id.button2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // A deny gives a cancel code and also no result intent at all.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void noOrUninstalledCallerFinishesCanceled() {
        // null stands for no calling package, and "com.example.absent" for a package that was
        // never installed, because this test does not call installCaller.
        for (String caller : new String[] {null, "com.example.absent"}) {
            MediaProjectionPermissionActivity activity = start(caller);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
            // A null dialog shows that the activity finished during creation without ever building
            // one.
            assertNull(MediaProjectionPermissionActivity.getDialog(activity));
        }
    }
}
