package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Speaks the dialog's text once the engine is ready: in the default language, or the English text
 * in English when the default language is not available.
 */
public class DialogHelper implements TextToSpeech.OnInitListener {
    private final TextToSpeech tts;
    private final String text;
    private final String englishText;

    public DialogHelper(Context context, String text, String englishText) {
        this.text = text;
        this.englishText = englishText;
        // Both texts are assigned before the engine is created, so onInit never sees them unset.
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        DebugLog.log("onInit status=" + status);
        if (status != TextToSpeech.SUCCESS) {
            return;
        }
        String speakText = text;
        // Results below LANG_AVAILABLE, such as missing data or an unsupported language, switch to
        // English and the English text.
        if (tts.isLanguageAvailable(Locale.getDefault()) < TextToSpeech.LANG_AVAILABLE) {
            tts.setLanguage(Locale.ENGLISH);
            speakText = englishText;
        } else {
            tts.setLanguage(Locale.getDefault());
        }
        // An empty text in the chosen language speaks nothing; there is no fallback to the other
        // text.
        if (!TextUtils.isEmpty(speakText)) {
            // QUEUE_FLUSH drops anything still queued or speaking.
            tts.speak(speakText, TextToSpeech.QUEUE_FLUSH, null, "dialog");
        }
    }

    public void stop() {
        tts.stop();
    }

    public void shutdown() {
        tts.shutdown();
    }
}
