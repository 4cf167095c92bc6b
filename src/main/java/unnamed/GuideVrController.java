/*
 * One TextToSpeech engine behind three calls: speak, stop, and release, which shuts the engine
 * down.
 */
package unnamed;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Text-to-speech for the guide. Text given before the engine reports SUCCESS is kept and spoken
 * then.
 */
public class GuideVrController implements TextToSpeech.OnInitListener {
    private final TextToSpeech tts;
    private boolean ready = false;
    /**
     * Holds only the latest text: two calls before readiness keep just the second. A failed init
     * leaves it unspoken.
     */
    private String pendingText;

    public GuideVrController(Context context) {
        tts = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        DebugLog.log("status=" + status);
        if (status == TextToSpeech.SUCCESS) {
            ready = true;
            if (pendingText != null) {
                // ready is already true, so this call reaches the engine.
                speak(pendingText);
                pendingText = null;
            }
        }
    }

    public void speak(String text) {
        if (ready) {
            // QUEUE_FLUSH drops any utterance still playing.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "guide");
        } else {
            pendingText = text;
        }
    }

    public void stop() {
        tts.stop();
    }

    public void release() {
        tts.shutdown();
    }
}
