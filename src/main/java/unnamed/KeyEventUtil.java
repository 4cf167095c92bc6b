package unnamed;

import android.view.KeyEvent;

/**
 * Short text of a key event for the log.
 */
public class KeyEventUtil {

    public static String describe(KeyEvent event) {
        // Codes are numeric, so a back key press logs "action=0 keyCode=4".
        return "action=" + event.getAction() + " keyCode=" + event.getKeyCode();
    }
}
