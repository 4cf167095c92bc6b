/*
 * Checks the dialog screen built from intent extras under Robolectric. start() builds and sets up
 * the activity and then idles the main looper. extras() turns key/value pairs into string extras.
 * The tests show a dialog on the presentation kept under 1 whose parts appear only when given,
 * along with how each button sets the result, which resource or literal is chosen, and the
 * text-to-speech choices. The back key is ignored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.hmt.vrsystem.R;
import com.samsung.android.hmt.vrsystem.activity.DialogVrActivity;
import com.samsung.android.hmt.vrview.view.VrViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DialogVrActivityTest {

    static DialogVrActivity start(Intent intent) {
        DialogVrActivity activity = Robolectric.buildActivity(DialogVrActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Arguments are read in pairs; an odd count makes pairs[i + 1] run past the end and throw.
     */
    static Intent extras(String... pairs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogVrActivity.class);
        for (int i = 0; i < pairs.length; i += 2) {
            intent.putExtra(pairs[i], pairs[i + 1]);
        }
        return intent;
    }

    /**
     * Returns null for a hidden view, so a missing part is told apart from one with empty text.
     */
    static String text(VrDialog dialog, int id) {
        TextView view = (TextView) dialog.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void dialogFromExtrasOnPanel_button1GivesOkWithCheckbox() {
        DialogVrActivity activity = start(extras("title_text", "Update", "message_text", "Install now?",
                "button1_text", "OK", "button2_text", "Cancel", "checkbox_text", "Remember"));
        VrDialog dialog = activity.dialog;
        assertTrue(dialog.isShowing());
        // The dialog itself is the presentation kept under panel id 1.
        assertEquals(dialog, VrViewActivity.getPresentations(activity).get(1));
        assertEquals(Arrays.asList("Update", "Install now?", "Remember", "OK", "Cancel"), Arrays.asList(
                text(dialog, R.id.title), text(dialog, R.id.message), text(dialog, R.id.checkbox),
                text(dialog, R.id.button1), text(dialog, R.id.button2)));
        // the renderer turns capture on: touches are forwarded to the panel's dialog
        activity.setTouchConfiguration(1, true, 640, 480);
        // Capture is switched on through the main looper, so the flag is read only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isCaptureEnabled());

        dialog.findViewById(R.id.checkbox).performClick();
        // button1 gives RESULT_OK and reports the ticked checkbox as checkbox_checked = true.
        dialog.findViewById(R.id.button1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("checkbox_checked", false));
    }

    @Test
    public void button2GivesCanceled_absentPartsHidden() {
        // Only a message and button2 are given, so the title and button1 are hidden and the
        // checkbox is GONE.
        DialogVrActivity activity = start(extras("message_text", "Sure?", "button2_text", "No"));
        assertEquals(null, text(activity.dialog, R.id.title));
        assertEquals(null, text(activity.dialog, R.id.button1));
        assertEquals(View.GONE, activity.dialog.findViewById(R.id.checkbox).getVisibility());
        activity.dialog.findViewById(R.id.button2).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // With no checkbox, button2's result carries no checkbox_checked extra.
        assertFalse(shadowOf(activity).getResultIntent().hasExtra("checkbox_checked"));
    }

    @Test
    public void resourceIdsOfInstalledPackage_titleIdBeforeLiteral_messageLiteralBeforeId() {
        Intent intent = extras("package_name", RuntimeEnvironment.getApplication().getPackageName(),
                "guide_title_string", "literal title", "guide_message_string", "literal message");
        // Both forms are given: the title id wins over the title literal, while the message
        // literal wins over the message id.
        intent.putExtra("guide_title", R.string.vr_dialog_allow).putExtra("guide_message", R.string.vr_dialog_deny);
        DialogVrActivity activity = start(intent);
        assertEquals("Allow", text(activity.dialog, R.id.title));
        assertEquals("literal message", text(activity.dialog, R.id.message));

        intent.removeExtra("guide_message_string");
        // Once the literal is removed, the message falls back to its id in the named package.
        assertEquals("Deny", text(start(intent).dialog, R.id.message));
    }

    @Test
    public void ttsSpeaksOnSuccess_englishTextWhenDefaultLanguageUnavailable() {
        DialogVrActivity activity = start(extras("message_text", "m", "tts_text", "Hallo", "tts_text_eng", "Hello"));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Nothing is spoken until the engine reports SUCCESS.
        assertEquals(Arrays.asList(), shadowOf(tts).getSpokenTextList());
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The default locale is not marked available yet, so the English text is spoken.
        assertEquals(Arrays.asList("Hello"), shadowOf(tts).getSpokenTextList());

        // With the default locale available, the next dialog speaks the default-language text
        // instead.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        start(extras("message_text", "m", "tts_text", "Hallo", "tts_text_eng", "Hello"));
        tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Arrays.asList("Hallo"), shadowOf(tts).getSpokenTextList());
    }

    // With guide_use_tts and no TTS text the message is spoken, a styled one too.
    @Test
    public void useTtsSpeaksStyledMessage() {
        SpannableString message = new SpannableString("Install now?");
        // Bold on "Install" only; speech must carry the plain text without the style.
        message.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, 0);
        // extras() with no pairs gives a bare intent aimed at DialogVrActivity.
        start(extras().putExtra("message_text", message).putExtra("guide_use_tts", true));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Arrays.asList("Install now?"), shadowOf(tts).getSpokenTextList());
    }

    @Test
    public void backIsIgnored() {
        DialogVrActivity activity = start(extras("message_text", "m"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back as key down, key up and onBackPressed all leave the activity and its dialog open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.dialog.isShowing());
    }
}
