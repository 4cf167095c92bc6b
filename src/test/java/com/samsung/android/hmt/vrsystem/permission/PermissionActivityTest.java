/*
 * Drives the permission request screen as the VR service would start it, under Robolectric. Before
 * each test the service package is installed with uid 1000 and the device is docked through a
 * sticky broadcast. start() sets the calling package and activity on the shadow before setup and
 * then idles the main looper. Helpers read views from the presentation kept under 99, click and
 * idle, build parallel-array extras, and check the three parallel arrays in the result intent. The
 * tests cover paging through groups, the four default groups with the page-change animation,
 * caller and uid checks, dock and VR-mode checks, headset disconnect and a subclass.
 */
package com.samsung.android.hmt.vrsystem.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * The only caller package the tests expect the screen to accept; other callers get
     * RESULT_CANCELED.
     */
    static final String VR_SERVICE = "com.samsung.android.hmt.vrsvc";
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both conditions must hold for the activity to stay open; the caller and dock tests undo one
     * of them on purpose.
     */
    @Before
    public void vrServiceAndDockedHeadset() {
        install(VR_SERVICE, 1000);
        dock(Intent.EXTRA_DOCK_STATE_DESK);
    }

    /**
     * Installing the same package again replaces its uid, which
     * onlyTheVrServiceWithAppId1000MayAsk relies on.
     */
    void install(String pkg, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    void dock(int state) {
        // Sent as sticky, so an activity that reads the dock state at creation still sees it after
        // the broadcast has gone out.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, state));
    }

    PermissionActivity start(Class<? extends PermissionActivity> cls, Intent intent, String caller) {
        ActivityController<? extends PermissionActivity> controller = Robolectric.buildActivity(cls, intent);
        // Caller identity is set on the shadow before setup(), so it is already in place while the
        // activity is being created.
        shadowOf(controller.get()).setCallingPackage(caller);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(caller, caller + ".VrService"));
        PermissionActivity activity = controller.setup().get();
        // Idling runs posted work, such as showing the presentation, before the test looks at
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static VrPresentation presentation(PermissionActivity activity) {
        // Every view lookup goes through the presentation kept under 99 in the activity's
        // presentation map.
        return (VrPresentation) VrViewActivity.getPresentations(activity).get(99);
    }

    static View view(PermissionActivity activity, int id) {
        return presentation(activity).findViewById(id);
    }

    static String text(PermissionActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    static void click(PermissionActivity activity, int id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each array has one entry per group, in the same order; the icon package is "android" for
     * every entry so android.R.drawable ids resolve, and an icon of -1 gives no drawable.
     */
    static Intent extras(String[] names, String[] messages, int[] icons, boolean[] showDoNotAsk) {
        String[] packages = new String[names.length];
        java.util.Arrays.fill(packages, "android");
        return new Intent().putExtra("group_name", names).putExtra("message", messages)
                .putExtra("icon", icons).putExtra("icon_package", packages).putExtra("show_do_not_ask", showDoNotAsk);
    }

    /**
     * The result holds the requested names in their original order, with one granted flag and one
     * do-not-ask flag per name.
     */
    static void assertResult(PermissionActivity activity, int code, String[] names, boolean[] granted, boolean[] doNotAsk) {
        assertTrue(activity.isFinishing());
        assertEquals(code, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertArrayEquals(names, data.getStringArrayExtra("group_name"));
        assertArrayEquals(granted, data.getBooleanArrayExtra("group_granted"));
        assertArrayEquals(doNotAsk, data.getBooleanArrayExtra("do_not_ask_again"));
    }

    @Test
    public void groupsFromExtrasAreAskedInTurnAndAnswered() {
        // The first group has an icon and a visible do-not-ask checkbox; the second has icon -1
        // and a hidden checkbox.
        String[] names = {Manifest.permission_group.CAMERA, Manifest.permission_group.MICROPHONE};
        PermissionActivity activity = start(PermissionActivity.class, extras(names,
                new String[]{"Take pictures?", "Record audio?"},
                new int[]{android.R.drawable.ic_menu_camera, -1}, new boolean[]{true, false}), VR_SERVICE);

        assertEquals("1 of 2", text(activity, R.id.current_page_text));
        assertEquals("Take pictures?", text(activity, R.id.permission_message));
        assertNotNull(((ImageView) view(activity, R.id.permission_icon)).getDrawable());
        CheckBox checkbox = (CheckBox) view(activity, R.id.do_not_ask_checkbox);
        assertEquals(View.VISIBLE, checkbox.getVisibility());
        assertFalse(checkbox.isChecked());
        // Ticking the box and then denying records page 1 as not granted with do-not-ask set,
        // giving {false, true} and {true, false} at the end.
        checkbox.performClick();
        click(activity, R.id.permission_deny_button);

        assertEquals("2 of 2", text(activity, R.id.current_page_text));
        assertEquals("Record audio?", text(activity, R.id.permission_message));
        assertNull(((ImageView) view(activity, R.id.permission_icon)).getDrawable());
        // The same checkbox view is reused on every page; for the second group only its visibility
        // changes.
        assertEquals(View.GONE, checkbox.getVisibility());
        // After the first answer the activity must still be open, because one group remains.
        assertFalse(activity.isFinishing());
        click(activity, R.id.permission_allow_button);

        assertResult(activity, Activity.RESULT_OK, names, new boolean[]{false, true}, new boolean[]{true, false});
    }

    @Test
    public void withoutExtrasTheFourDefaultGroupsAreAskedAndTheDialogMovesToEach() {
        // With no extras the pages are STORAGE, CONTACTS, CAMERA and LOCATION, in that order, and
        // page 1 shows the permission_denied_description text.
        PermissionActivity activity = start(PermissionActivity.class, new Intent(), VR_SERVICE);
        assertEquals("1 of 4", text(activity, R.id.current_page_text));
        assertEquals(app.getString(R.string.permission_denied_description), text(activity, R.id.permission_message));
        View desc = view(activity, R.id.desc_container);
        // The frame two levels above the description holds the old and new pages while they
        // animate.
        ViewGroup frame = (ViewGroup) desc.getParent().getParent();
        int oldHeight = desc.getHeight();

        // the old message slides out over the dialog and is removed at the end
        view(activity, R.id.permission_allow_button).performClick();
        // Without idling, the animation is still running, so the outgoing and incoming pages are
        // both children.
        assertEquals(2, frame.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 of 4", text(activity, R.id.current_page_text));
        assertEquals(1, frame.getChildCount());
        // Once the animation ends, the button group is back in its resting position.
        assertEquals(0f, view(activity, R.id.button_group).getTranslationY(), 0f);
        // the description area (no checkbox now) takes its new height
        assertNotEquals(oldHeight, desc.getHeight());
        assertEquals(desc.getMeasuredHeight(), desc.getHeight());

        // Three more allows answer pages 2 to 4 and finish the activity.
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.permission_allow_button);
        }
        // new boolean[4] is all false: no do-not-ask was set on any page.
        assertResult(activity, Activity.RESULT_OK, new String[]{Manifest.permission_group.STORAGE,
                        Manifest.permission_group.CONTACTS, Manifest.permission_group.CAMERA, Manifest.permission_group.LOCATION},
                new boolean[]{true, true, true, true}, new boolean[4]);
    }

    @Test
    public void onlyTheVrServiceWithAppId1000MayAsk() {
        // A caller other than the VR service is turned away at once.
        PermissionActivity other = start(PermissionActivity.class, new Intent(), "com.example.other");
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());

        // Uid 10050 has app id 10050, not 1000, so it is rejected even though the package name
        // matches.
        install(VR_SERVICE, 10050);
        PermissionActivity wrongUid = start(PermissionActivity.class, new Intent(), VR_SERVICE);
        assertTrue(wrongUid.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wrongUid).getResultCode());

        // 1001000 % 100000 = 1000, so only the app id part is compared, not the user part.
        install(VR_SERVICE, 1001000); // app id 1000 of user 10
        assertFalse(start(PermissionActivity.class, new Intent(), VR_SERVICE).isFinishing());
    }

    @Test
    public void undockedAndNotInVrModeItFinishes() {
        // This overrides the desk dock sticky broadcast from @Before, so the screen has neither
        // dock nor VR mode.
        dock(Intent.EXTRA_DOCK_STATE_UNDOCKED);
        PermissionActivity activity = start(PermissionActivity.class, new Intent(), VR_SERVICE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // With VR mode set by system property, being undocked no longer closes the screen.
        ShadowSystemProperties.override("sys.hmt.vrmode", "true");
        assertFalse(start(PermissionActivity.class, new Intent(), VR_SERVICE).isFinishing());
    }

    @Test
    public void hmtDisconnectedFinishes() {
        PermissionActivity activity = start(PermissionActivity.class, new Intent(), VR_SERVICE);
        // A connect broadcast must leave the screen open; only the disconnect broadcast closes it.
        app.sendBroadcast(new Intent("com.samsung.intent.action.HMT_CONNECTED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent("com.samsung.intent.action.HMT_DISCONNECTED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void subActivityAsksTheSameWay() {
        // A single group hides the page counter.
        String[] names = {Manifest.permission_group.SMS};
        PermissionActivity activity = start(PermissionSub2Activity.class, extras(names,
                new String[]{"Send messages?"}, new int[]{-1}, new boolean[]{false}), VR_SERVICE);
        assertEquals(View.GONE, view(activity, R.id.current_page_text).getVisibility());
        assertEquals("Send messages?", text(activity, R.id.permission_message));
        click(activity, R.id.permission_allow_button);
        assertResult(activity, Activity.RESULT_OK, names, new boolean[]{true}, new boolean[]{false});
    }
}
