/*
 * Runs one activity of the app under Robolectric as a person would meet it. It registers the VR
 * service package, posts a docked state and starts the named activity as if the VR service had
 * called it. It then lets posted work and text-to-speech setup run. Finally it prints the title,
 * every visible text of the window and of showing dialogs, the spoken text, the result if the
 * activity finished, and the VRSystem log. With no -Dactivity it prints usage and returns.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The start command: plays the VR service's part, starts -Dactivity=NAME with -Dextras=k=v,... and
 * prints what a person would see.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Used as both the calling package and the caller component's package on every launch, and as
     * the package installed by installVrService.
     */
    static final String VR_SERVICE = "com.samsung.android.hmt.vrsvc";

    @Test
    public void launch() throws Exception {
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            System.out.println("usage: mvn -q test -Dtest=Launch -Dactivity=NAME -Dextras=k=v,...");
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        // The caller's package must be known to the package manager. Otherwise screens that look
        // up the calling package's ApplicationInfo, such as the projection prompt, cancel at once.
        installVrService(app);
        // the headset is docked: the system's sticky dock event
        app.sendStickyBroadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_DESK));
        String className = findActivity(app, name);
        Intent intent = new Intent().setComponent(new ComponentName(app, className));
        putExtras(intent, System.getProperty("extras", ""));

        @SuppressWarnings("unchecked")
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(className), intent);
        // The calling package and activity are set before setup() so they are already in place
        // when onCreate and the panel callbacks run.
        shadowOf(controller.get()).setCallingPackage(VR_SERVICE);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(VR_SERVICE, VR_SERVICE + ".VrService"));
        Activity activity = controller.setup().get();
        // Runs everything posted to the main looper during start-up before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // When the activity created a TextToSpeech, the engine is reported ready so that speech
        // waiting on onInit runs; the looper is then idled again for whatever that posts.
        if (tts != null) {
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        printTexts("window", activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                printTexts(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
            }
        }
        if (tts != null) {
            System.out.println("spoken: " + shadowOf(tts).getSpokenTextList());
        }
        // The result code and extras are printed only for an activity that is finishing.
        if (activity.isFinishing()) {
            Intent data = shadowOf(activity).getResultIntent();
            System.out.println("finished: result " + shadowOf(activity).getResultCode()
                    + (data != null && data.getExtras() != null ? " " + data.getExtras() : ""));
        }
        System.out.println("-- log");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VRSystem")) {
            System.out.println(item.msg + (item.throwable != null ? " " + item.throwable : ""));
        }
    }

    /**
     * Uid 1000 is what ProjectionPanelListener reads from getApplicationInfo for this caller and
     * would pass to createProjection.
     */
    static void installVrService(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = VR_SERVICE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = VR_SERVICE;
        info.applicationInfo.uid = 1000;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Takes the first manifest activity whose name equals name or ends with '.' plus name. For
     * example, -Dactivity=UndockGuideVrActivity finds the full class, while the dot keeps
     * -Dactivity=VrActivity from matching UndockGuideVrActivity.
     */
    static String findActivity(Application app, String name) throws PackageManager.NameNotFoundException {
        PackageInfo own = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo info : own.activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity " + name);
    }

    /**
     * Parses -Dextras: "tutorial_completed=true,count=-3,msg=a=b" puts boolean true, int -3 and
     * the string "a=b", since only the first '=' splits a pair. Pieces without '=' are skipped,
     * including the single empty piece of an empty string. A later duplicate key replaces the
     * earlier one. An all-digit value beyond int range makes Integer.parseInt throw
     * NumberFormatException.
     */
    static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    /**
     * Prints each non-empty TextView depth-first, including buttons and checkboxes since they are
     * TextViews. A hidden or fully transparent view is skipped along with its whole subtree, so a
     * confirm area at alpha 0 is not reported.
     */
    static void printTexts(String where, View view) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + where + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(where, group.getChildAt(i));
            }
        }
    }
}
