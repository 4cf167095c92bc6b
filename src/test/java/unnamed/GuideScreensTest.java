/*
 * Starts the guide, undock guide and permission guide screens as the VR service would. Before each
 * test the service package is installed, its resources are mapped to this app's resource table,
 * and AsyncTask work is sent to a paused executor so icon loads run only when the test calls
 * runAll(). start() sets the calling package, sets up the activity and idles. Helpers read the
 * presentation kept under 1, read visible text, and fire text-to-speech success. The permission
 * guide uses fixed rows for under four items and a RecyclerView from four items up, and late icons
 * must not reach rebound rows.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.activity.GuideVrActivity;
import com.samsung.android.hmt.vrsystem.activity.PermissionGuideActivity;
import com.samsung.android.hmt.vrsystem.activity.UndockGuideVrActivity;
import com.samsung.android.hmt.vrview.view.VrPresentation;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;

/** The guide, undock guide and permission guide screens, started as the VR service does. */
@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {
    static final String VR_SERVICE = "com.samsung.android.hmt.vrsvc";
    final Application app = RuntimeEnvironment.getApplication();
    /** Holds icon loads until the test runs them, as a busy thread pool would. */
    final PausedExecutorService iconLoads = new PausedExecutorService();

    @Before
    public void installVrService() {
        PackageInfo info = new PackageInfo();
        info.packageName = VR_SERVICE;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The VR service's resource ids: here the ids of this app's own resources table.
        ShadowPackageManager.resources.put(VR_SERVICE, app.getResources());
        // From here on, every AsyncTask in the test queues on iconLoads instead of running at
        // once.
        ShadowPausedAsyncTask.overrideExecutor(iconLoads);
    }

    <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        shadowOf(controller.get()).setCallingPackage(VR_SERVICE);
        controller.setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static VrPresentation presentation(VrViewActivity activity) {
        // Each guide screen shows its content on the presentation kept under 1, and the helper
        // asserts it is showing.
        VrPresentation presentation = (VrPresentation) VrViewActivity.getPresentations(activity).get(1);
        assertTrue(presentation.isShowing());
        return presentation;
    }

    static CharSequence textOf(VrPresentation p, int id) {
        TextView view = (TextView) p.findViewById(id);
        // Returns null for a hidden view, so absent parts can be asserted directly.
        return view.getVisibility() == View.VISIBLE ? view.getText() : null;
    }

    /**
     * Text-to-speech starts only after the engine reports SUCCESS; idling runs whatever the screen
     * posts in response.
     */
    static TextToSpeech engineSucceeds() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle();
        return tts;
    }

    // The guide: title id in the VR service package, message as a plain string, spoken on SUCCESS.
    @Test
    public void guideShowsTextsSpeaksMessageAndFinishesOk() {
        // The title id is resolved in the VR service package, which here maps to this app's
        // resources, so it reads "Health and safety".
        ActivityController<GuideVrActivity> controller = start(GuideVrActivity.class, new Intent()
                .putExtra("guide_title", R.string.hns_title)
                .putExtra("guide_message_string", "Look around to begin.")
                .putExtra("guide_use_tts", true));
        GuideVrActivity activity = controller.get();
        VrPresentation guide = presentation(activity);
        assertEquals("Health and safety", textOf(guide, R.id.guide_title));
        assertEquals("Look around to begin.", textOf(guide, R.id.guide_message));

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());
        engineSucceeds();
        assertEquals(Collections.singletonList("Look around to begin."), shadowOf(tts).getSpokenTextList());

        guide.findViewById(R.id.guide_button1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Destroying the activity must shut its TextToSpeech engine down.
        controller.destroy();
        assertTrue(shadowOf(tts).isShutdown());
    }

    // A message id is read in the package named by package_name, shown and spoken; absent parts hide.
    @Test
    public void guideMessageIdFromPackageIsSpokenAndAbsentPartsHidden() {
        GuideVrActivity activity = start(GuideVrActivity.class, new Intent()
                .putExtra("package_name", app.getPackageName())
                .putExtra("guide_message", R.string.undock_guide_text)
                .putExtra("guide_use_tts", true)).get();
        VrPresentation guide = presentation(activity);
        String message = app.getString(R.string.undock_guide_text);
        assertEquals(message, textOf(guide, R.id.guide_message));
        // No title extra, so the title is hidden and the image, also not given, is GONE.
        assertNull(textOf(guide, R.id.guide_title));
        assertEquals(View.GONE, guide.findViewById(R.id.guide_image).getVisibility());
        TextToSpeech tts = engineSucceeds();
        assertEquals(Collections.singletonList(message), shadowOf(tts).getSpokenTextList());
    }

    // An id the package lacks falls back to the plain string; without guide_use_tts nothing speaks.
    @Test
    public void guideUnknownIdFallsBackToStringAndNoTtsWithoutFlag() {
        // The title id is not found, so the plain title string is shown; the image id is this
        // app's own.
        GuideVrActivity activity = start(GuideVrActivity.class, new Intent()
                .putExtra("guide_title", 0x7f7f0001)
                .putExtra("guide_title_string", "Guide")
                .putExtra("guide_image", R.drawable.undock_guide_image)).get();
        VrPresentation guide = presentation(activity);
        assertEquals("Guide", textOf(guide, R.id.guide_title));
        assertNull(textOf(guide, R.id.guide_message));
        ImageView image = (ImageView) guide.findViewById(R.id.guide_image);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // Without guide_use_tts there is neither a controller nor any TextToSpeech instance.
        assertNull(GuideVrActivity.getController(activity));
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    // The undock guide: its text shows; HmtDisconnectReceiverTest closes it.
    @Test
    public void undockGuideShowsText() {
        UndockGuideVrActivity activity = start(UndockGuideVrActivity.class, new Intent()).get();
        VrPresentation undock = presentation(activity);
        assertTrue(textsOf(undock.getWindow().getDecorView()).contains(app.getString(R.string.undock_guide_text)));
    }

    /**
     * Depth-first: each TextView adds its text and a newline, in child order, so an empty TextView
     * still adds "\n".
     */
    static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Parallel arrays sized by the icon count, with the icon package "android" for every row so
     * android.R ids resolve.
     */
    static Intent permissionGuide(int... icons) {
        int size = icons.length;
        String[] packages = new String[size];
        CharSequence[] titles = new CharSequence[size];
        CharSequence[] descriptions = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            packages[i] = "android";
            titles[i] = "Item " + i;
            descriptions[i] = "About " + i;
        }
        return new Intent()
                .putExtra("guide_list_item_size", size)
                .putExtra("guide_list_item_icons", icons)
                .putExtra("guide_list_item_icon_packages", packages)
                .putExtra("guide_list_item_titles", titles)
                .putExtra("guide_list_item_descriptions", descriptions);
    }

    // The permission guide: under 4 items fixed rows, from 4 a RecyclerView whose icons load;
    // confirm gives RESULT_OK.
    @Test
    public void permissionGuideShowsRowsAndConfirmReturnsOk() {
        PermissionGuideActivity two = start(PermissionGuideActivity.class,
                permissionGuide(android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_alert)
                        .putExtra("guide_message", R.string.hns_confirm)).get();
        VrPresentation guide = presentation(two);
        assertEquals("Tap the touchpad to confirm", textOf(guide, R.id.guide_message));
        LinearLayout rows = (LinearLayout) guide.findViewById(R.id.listItemView);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(2, rows.getChildCount());
        assertEquals("Item 1\nAbout 1\n", textsOf(rows.getChildAt(1)));
        // Icons in fixed rows are already set after start; no queued load has to run.
        assertNotNull(((ImageView) rows.getChildAt(1).findViewById(R.id.icon)).getDrawable());

        int[] icons = new int[5];
        Arrays.fill(icons, android.R.drawable.ic_dialog_info);
        PermissionGuideActivity five = start(PermissionGuideActivity.class, permissionGuide(icons)).get();
        guide = presentation(five);
        assertEquals(View.GONE, guide.findViewById(R.id.listItemView).getVisibility());
        RecyclerView list = (RecyclerView) guide.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, list.getChildCount());
        ImageView icon = (ImageView) list.getChildAt(4).findViewById(R.id.icon);
        // RecyclerView rows keep their icon INVISIBLE until the queued load runs.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // One load per row: five rows give five queued tasks.
        assertEquals(5, iconLoads.runAll());
        idle();
        for (int i = 0; i < 5; i++) {
            icon = (ImageView) list.getChildAt(i).findViewById(R.id.icon);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertNotNull(icon.getDrawable());
            // Each recycler row shows its title and an empty second line; the "About" text appears
            // only in the fixed rows.
            assertEquals("Item " + i + "\n\n", textsOf(list.getChildAt(i)));
        }

        guide.findViewById(R.id.guide_button1).performClick();
        assertTrue(five.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(five).getResultCode());
    }

    // An icon id the package lacks leaves that row without icon; the message absent stays hidden.
    @Test
    public void permissionGuideSkipsUnknownIcon() {
        PermissionGuideActivity activity = start(PermissionGuideActivity.class,
                permissionGuide(0x7f7f0001, android.R.drawable.ic_dialog_info)).get();
        VrPresentation guide = presentation(activity);
        assertEquals(View.GONE, guide.findViewById(R.id.guide_message).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.guide_image).getVisibility());
        LinearLayout rows = (LinearLayout) guide.findViewById(R.id.listItemView);
        // The unknown id leaves the first row's icon empty while the next row still gets its own.
        assertNull(((ImageView) rows.getChildAt(0).findViewById(R.id.icon)).getDrawable());
        assertNotNull(((ImageView) rows.getChildAt(1).findViewById(R.id.icon)).getDrawable());
    }

    // Lists given without some arrays show their rows: 4 items without titles, 2 with titles only.
    @Test
    public void permissionGuideListsWithMissingArrays() {
        int[] icons = new int[4];
        Arrays.fill(icons, -1);
        Intent intent = permissionGuide(icons);
        intent.removeExtra("guide_list_item_titles");
        VrPresentation guide = presentation(start(PermissionGuideActivity.class, intent).get());
        RecyclerView list = (RecyclerView) guide.findViewById(R.id.recyclerView);
        assertEquals(4, list.getChildCount());
        // Four items use the RecyclerView, and with no titles the title view is GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.text1).getVisibility());

        Intent titlesOnly = new Intent().putExtra("guide_list_item_size", 2)
                .putExtra("guide_list_item_titles", new CharSequence[] {"A", "B"});
        guide = presentation(start(PermissionGuideActivity.class, titlesOnly).get());
        // Two items use fixed rows; with no descriptions the second text view is empty.
        assertEquals("B\n\n", textsOf(((LinearLayout) guide.findViewById(R.id.listItemView)).getChildAt(1)));
    }

    // A row rebound before its icon arrived keeps the late icon off; a null icon stays hidden.
    @Test
    public void lateIconForRecycledRowIsNotShown() {
        // Drives the adapter directly to bind one holder twice before any icon load has run.
        GuideItemAdapter adapter = new GuideItemAdapter(app);
        adapter.setItems(Arrays.asList(
                new GuideItem(IconResolver.resolve(app.getResources(), R.drawable.undock_guide_image), "A", null),
                new GuideItem(null, "B", null)));
        ItemViewHolder holder = adapter.createItemViewHolder(new LinearLayout(app), 0);
        adapter.bindItem(holder, 0);
        adapter.bindItem(holder, 1);
        // Both binds queued a load, but the holder now shows B, whose icon is null, so A's late
        // icon is dropped.
        assertEquals(2, iconLoads.runAll());
        idle();
        assertEquals(View.INVISIBLE, holder.iconView.getVisibility());
        assertNull(holder.iconView.getDrawable());
        assertEquals("B", holder.titleView.getText().toString());

        // Binding A again queues a fresh load, and this one is shown.
        adapter.bindItem(holder, 0);
        iconLoads.runAll();
        idle();
        assertEquals(View.VISIBLE, holder.iconView.getVisibility());
    }
}
