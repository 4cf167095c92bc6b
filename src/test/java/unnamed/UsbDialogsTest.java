/*
 * Tests the USB dialogs: confirm (device or accessory), permission, resolver and accessory URI
 * screens, and whether each one finishes when a device or accessory is detached. Static helpers
 * build a UsbDevice, a UsbAccessory and a ResolveInfo and start an activity with the main looper
 * idled, and HmtDisconnectReceiverTest reuses them. Per-package device permissions are read back
 * from ShadowUsbManager, while default packages and per-uid accessory grants are read from the
 * static maps of ShadowUsbService. UsbDevice equality goes by device name, so a freshly built
 * device(PAD) matches the one the screen was given.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.usb.UsbAccessoryUriActivity;
import com.samsung.android.hmt.vrsystem.usb.UsbConfirmActivity;
import com.samsung.android.hmt.vrsystem.usb.UsbPermissionActivity;
import com.samsung.android.hmt.vrsystem.usb.UsbResolverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsbManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.usb.ShadowUsbService;

@RunWith(RobolectricTestRunner.class)
public class UsbDialogsTest {
    /**
     * This device name is the identity of the test device: a detach broadcast for a different
     * name, such as ".../003", must not close the screen.
     */
    static final String PAD = "/dev/bus/usb/001/002";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * The accessory's serial "42" is the only field that accessory("43") changes, so the detach
     * test can send a non-matching accessory.
     */
    final UsbAccessory dock = accessory("42");

    static UsbDevice device(String name) {
        // The product name "Gamepad" is what the confirm and permission messages show for the
        // device, and "7" is its serial.
        return new UsbDevice.Builder(name, 0x1234, 0x5678, 3, 0, 0, "Maker", "Gamepad", "1.0",
                new UsbConfiguration[0], "7", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "7";
                    }
                });
    }

    static UsbAccessory accessory(String serial) {
        // The description "Music dock" is what the confirm message shows for an accessory, and the
        // URI is the one the accessory URI screen offers.
        return new UsbAccessory("Maker", "Dock", "Music dock", "1.0", "https://example.com/dock", serial);
    }

    static ResolveInfo resolveInfo(String pkg, String label, int uid) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        // A labelled entry gets the activity name pkg + ".Main", which is the component later
        // expected in the started intent. A null label gives a null name, which serves the
        // resolver's unlabelled row and the permission test, which uses only the applicationInfo.
        info.activityInfo.name = label != null ? pkg + ".Main" : null;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.uid = uid;
        return info;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points any bare intent at the requested activity. It changes the caller's
        // intent, which is harmless when the same intent is reused for the same class.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The confirm, permission, resolver and accessory URI dialogs are all passed here as VrDialog.
     */
    static String text(VrDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    ShadowUsbManager usb() {
        // ShadowUsbManager records the per-package device permissions that the screens grant.
        return shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
    }

    /**
     * Any argument that is not a UsbDevice is cast to UsbAccessory and sent as EXTRA_ACCESSORY.
     * The handler app is always "Pad App" with uid 10123.
     */
    UsbConfirmActivity confirm(Object usb) {
        Intent intent = new Intent().putExtra("rinfo", resolveInfo("com.example.pad", "Pad App", 10123));
        return start(UsbConfirmActivity.class, usb instanceof UsbDevice
                ? intent.putExtra(UsbManager.EXTRA_DEVICE, (UsbDevice) usb)
                : intent.putExtra(UsbManager.EXTRA_ACCESSORY, (UsbAccessory) usb));
    }

    @Test
    public void confirmOkWithDefaultGrantsAppStartsItWithDeviceAndSetsDefault() {
        UsbConfirmActivity activity = confirm(device(PAD));
        ConfirmDialog dialog = UsbConfirmActivity.getDialog(activity);
        assertTrue(dialog.isShowing());
        // The message joins the rinfo label "Pad App" with the device's product name "Gamepad".
        assertEquals("Open Pad App to handle Gamepad?", text(dialog, R.id.message));
        assertEquals("Use by default for this USB device", text(dialog, R.id.checkbox));
        // Ticking the default box before OK is what makes ShadowUsbService record com.example.pad
        // as the default for the device.
        dialog.findViewById(R.id.checkbox).performClick();
        dialog.findViewById(R.id.button1).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(usb().hasPermissionForPackage(device(PAD), "com.example.pad"));
        assertEquals("com.example.pad", ShadowUsbService.defaultPackages.get(device(PAD)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.pad", "com.example.pad.Main"), started.getComponent());
        assertEquals(device(PAD), started.getParcelableExtra(UsbManager.EXTRA_DEVICE));
    }

    @Test
    public void confirmOkUncheckedGrantsAccessoryToUidWithoutDefault_cancelDoesNeither() {
        UsbConfirmActivity activity = confirm(dock);
        // For an accessory the message uses its description, so the text reads "Music dock"
        // instead of a product name.
        assertEquals("Open Pad App to handle Music dock?", text(UsbConfirmActivity.getDialog(activity), R.id.message));
        UsbConfirmActivity.getDialog(activity).findViewById(R.id.button1).performClick();
        // An accessory is granted to uid 10123 from the rinfo, not to a package name.
        assertEquals(Collections.singleton(10123), ShadowUsbService.accessoryGrants.get(dock));
        assertEquals(dock, shadowOf(activity).getNextStartedActivity().getParcelableExtra(UsbManager.EXTRA_ACCESSORY));
        // With the box left unticked, OK grants and launches but records no default.
        assertTrue(ShadowUsbService.defaultPackages.isEmpty());

        activity = confirm(device(PAD));
        // The box is ticked and then cancelled, which shows that the box alone grants nothing and
        // sets no default.
        UsbConfirmActivity.getDialog(activity).findViewById(R.id.checkbox).performClick();
        UsbConfirmActivity.getDialog(activity).findViewById(R.id.button2).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(usb().hasPermissionForPackage(device(PAD), "com.example.pad"));
        assertTrue(ShadowUsbService.defaultPackages.isEmpty());
    }

    @Test
    public void permissionAllowAndDenySendPendingIntentWithGrantedTrueFalse() {
        PackageInfo pad = new PackageInfo();
        pad.packageName = "com.example.pad";
        // resolveInfo is used only for its applicationInfo (package and uid 10123); the null label
        // does not matter here.
        pad.applicationInfo = resolveInfo("com.example.pad", null, 10123).activityInfo.applicationInfo;
        pad.applicationInfo.nonLocalizedLabel = "Pad App";
        shadowOf(app.getPackageManager()).installPackage(pad);
        // FLAG_MUTABLE lets the activity add the grant and device extras when it sends this
        // PendingIntent, since fill-in extras are dropped for immutable ones.
        PendingIntent reply = PendingIntent.getBroadcast(app, 0, new Intent("com.example.USB_PERMISSION"),
                PendingIntent.FLAG_MUTABLE);
        Intent intent = new Intent().putExtra(UsbManager.EXTRA_DEVICE, device(PAD)).putExtra(Intent.EXTRA_INTENT, reply)
                .putExtra("package", "com.example.pad").putExtra(Intent.EXTRA_UID, 10123);
        // Deny runs first and allow second, because a grant from an allow run would remain and
        // make the later deny's permission check at the end of the loop true.
        for (boolean allow : new boolean[] {false, true}) {
            UsbPermissionActivity activity = start(UsbPermissionActivity.class, intent);
            PermissionDialog dialog = UsbPermissionActivity.getDialog(activity);
            assertEquals("Allow Pad App to access Gamepad?", text(dialog, R.id.message));
            assertEquals("Use by default", text(dialog, R.id.checkbox));
            dialog.findViewById(allow ? R.id.button1 : R.id.button2).performClick();
            assertTrue(activity.isFinishing());
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            // The newest broadcast is the answer from this iteration's click.
            Intent answer = sent.get(sent.size() - 1);
            assertEquals("com.example.USB_PERMISSION", answer.getAction());
            // The default is !allow, so a missing extra fails the check in both iterations.
            assertEquals(allow, answer.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, !allow));
            assertEquals(device(PAD), answer.getParcelableExtra(UsbManager.EXTRA_DEVICE));
            assertEquals(allow, usb().hasPermissionForPackage(device(PAD), "com.example.pad"));
        }
    }

    @Test
    public void resolverListsAppsByLabelNullLast_tapGrantsAndStartsChosen() {
        Intent target = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device(PAD));
        // The list is given unsorted: "Beta", a null label and "alpha".
        ArrayList<ResolveInfo> rlist = new ArrayList<>(Arrays.asList(resolveInfo("com.example.b", "Beta", 10002),
                resolveInfo("com.example.n", null, 10003), resolveInfo("com.example.a", "alpha", 10001)));
        UsbResolverActivity activity = start(UsbResolverActivity.class,
                new Intent().putExtra(Intent.EXTRA_INTENT, target).putParcelableArrayListExtra("rlist", rlist));
        assertTrue(activity.dialog.isShowing());
        assertEquals("Use by default", text(activity.dialog, R.id.checkbox));
        // The rows are the children of the first child of the dialog's custom container.
        ViewGroup list = (ViewGroup) ((ViewGroup) activity.dialog.findViewById(R.id.custom)).getChildAt(0);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // The order is case-insensitive ("alpha" comes before "Beta" although 'B' sorts before
        // 'a'), and the null-label entry is last as an empty string.
        assertEquals(Arrays.asList("alpha", "Beta", ""), labels);

        // Row 1 is "Beta", so com.example.b is the one chosen.
        list.getChildAt(1).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(usb().hasPermissionForPackage(device(PAD), "com.example.b"));
        assertFalse(usb().hasPermissionForPackage(device(PAD), "com.example.a"));
        // No row besides the tapped one gets permission, and with the box unticked no default is
        // stored.
        assertTrue(ShadowUsbService.defaultPackages.isEmpty());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.b", "com.example.b.Main"), started.getComponent());
        // The started intent keeps the target's action and device extra, with its component set to
        // the chosen app's activity.
        assertEquals(UsbManager.ACTION_USB_DEVICE_ATTACHED, started.getAction());
        assertEquals(device(PAD), started.getParcelableExtra(UsbManager.EXTRA_DEVICE));
    }

    @Test
    public void accessoryUriOkViewsHttpUri() {
        UsbAccessoryUriActivity activity = start(UsbAccessoryUriActivity.class,
                new Intent().putExtra(UsbManager.EXTRA_ACCESSORY, dock).putExtra("uri", "https://example.com/dock"));
        AccessoryUriDialog dialog = UsbAccessoryUriActivity.getDialog(activity);
        // The message contains the accessory's URI.
        assertEquals("No installed apps work with this USB accessory. Learn more about it at https://example.com/dock",
                text(dialog, R.id.message));
        dialog.findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/dock"), started.getData());
    }

    @Test
    public void nonHttpUriOrNoRlistFinishesAtOnce() {
        // A file: URI makes the screen finish during creation without a dialog, whereas the http
        // and https URIs in the other tests keep it open.
        UsbAccessoryUriActivity uri = start(UsbAccessoryUriActivity.class,
                new Intent().putExtra(UsbManager.EXTRA_ACCESSORY, dock).putExtra("uri", "file:///sdcard/dock"));
        assertTrue(uri.isFinishing());
        assertNull(UsbAccessoryUriActivity.getDialog(uri));
        // With no "rlist" extra the resolver finishes at once and builds no dialog.
        UsbResolverActivity resolver = start(UsbResolverActivity.class, new Intent());
        assertTrue(resolver.isFinishing());
        assertNull(resolver.dialog);
    }

    @Test
    public void detachOfShownDeviceOrAccessoryFinishes_ofAnotherDoesNot() {
        Activity padConfirm = confirm(device(PAD));
        Activity dockUri = start(UsbAccessoryUriActivity.class,
                new Intent().putExtra(UsbManager.EXTRA_ACCESSORY, dock).putExtra("uri", "http://example.com/dock"));
        // A device with another name and an accessory with another serial do not match the shown
        // ones, so both screens must stay open.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, device("/dev/bus/usb/001/003")));
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED)
                .putExtra(UsbManager.EXTRA_ACCESSORY, accessory("43")));
        idle();
        assertFalse(padConfirm.isFinishing() || dockUri.isFinishing());
        // Detaching the matching device closes only the device screen; the accessory screen
        // ignores device detaches.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device(PAD)));
        idle();
        assertTrue(padConfirm.isFinishing());
        assertFalse(dockUri.isFinishing());
        // A fresh accessory("42") equals dock field for field, so this detach matches and closes
        // the URI screen.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_ACCESSORY_DETACHED).putExtra(UsbManager.EXTRA_ACCESSORY, accessory("42")));
        idle();
        assertTrue(dockUri.isFinishing());
    }
}
