/*
 * Checks the log format under the "VRSystem" tag. Each entry has the form "at (file:line) method()
 * [text]", where the line number may be negative. Start-up writes an info entry for onCreate() and
 * then one naming the library version. Multi-line text is split into one entry per line, and
 * exceptions are logged with their cause or their message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {
    /**
     * The line number may be negative, so the pattern allows a leading minus.
     */
    private static final String FORM = "at \\(\\S+:-?\\d+\\) \\S+\\(\\) \\[%s\\]";

    @Test
    public void appStartLogsTheVrLibraryVersion() {
        // Relies on application start-up having logged first; nothing in the test clears the log
        // before reading it.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VRSystem");
        assertEquals(Log.INFO, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches(String.format(FORM, "onCreate\\(\\)")));
        assertTrue(logs.get(1).msg, logs.get(1).msg.matches(String.format(FORM, "vrview stand-in 1.0")));
    }

    @Test
    public void eachLineGetsItsOwnPrefixAndACauseIsKept() {
        // Clears the start-up entries so the count of 4 covers only the calls below.
        ShadowLog.clear();
        // One entry per line: "first" and "second" each get the full prefix.
        DebugLog.log("first\nsecond");
        IllegalStateException cause = new IllegalStateException("boom");
        DebugLog.errorWithCause("failed", cause);
        DebugLog.logException(cause);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("VRSystem");
        assertEquals(4, logs.size());
        assertTrue(logs.get(0).msg.matches(String.format(FORM, "first")));
        assertTrue(logs.get(1).msg.matches(String.format(FORM, "second")));
        assertEquals(Log.ERROR, logs.get(2).type);
        // The cause goes with the entry as its throwable and is not written into the text.
        assertEquals(cause, logs.get(2).throwable);
        // logException writes the exception message alone, without the prefix.
        assertEquals("boom", logs.get(3).msg);
    }
}
