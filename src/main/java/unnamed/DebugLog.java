/*
 * Static logger that puts a source location, taken from the current thread's stack trace, in front
 * of each message. log() writes to Logcat or standard output, and the level methods always write
 * to Logcat. Every method reads one shared VrNative config, which setConfig replaces for all
 * callers; when that config's enabled is false, every call does nothing. Loading this class builds
 * the default config, which also loads VrNative's native library.
 */
package unnamed;

import android.util.Log;

public class DebugLog {

    private static VrNative config = VrNative.defaultConfig();

    public static void setConfig(VrNative config) {
        DebugLog.config = config;
    }

    public static void log(String message) {
        if (config.enabled) {
            if (config.multiLine) {
                // Each line is logged on its own with the same location prefix; split drops
                // trailing empty strings, so "a\n\nb\n" gives "a", "" and "b".
                for (String line : message.split("\n")) {
                    print(formatMessage(line, config.stackOffset, config.stackOffset));
                }
            } else {
                print(formatMessage(message, config.stackOffset, config.stackOffset));
            }
        }
    }

    private static void print(String message) {
        if (config.useLogcat) {
            Log.v(config.tag, message);
        } else {
            System.out.println(message);
        }
    }

    public static void debug(String message) {
        if (config.enabled) {
            Log.d(config.tag, formatMessage(message, config.stackOffset, config.stackOffset));
        }
    }

    public static void info(String message) {
        if (config.enabled) {
            Log.i(config.tag, formatMessage(message, config.stackOffset, config.stackOffset));
        }
    }

    public static void warn(String message) {
        if (config.enabled) {
            Log.w(config.tag, formatMessage(message, config.stackOffset, config.stackOffset));
        }
    }

    public static void error(String message) {
        if (config.enabled) {
            Log.e(config.tag, formatMessage(message, config.stackOffset, config.stackOffset));
        }
    }

    public static void errorAtCaller(String message) {
        if (config.enabled) {
            // File and line come from one frame further out than the method name, so the location
            // points one call higher up.
            Log.e(config.tag, formatMessage(message, config.stackOffset + 1, config.stackOffset));
        }
    }

    public static void errorWithCause(String message, Throwable t) {
        if (config.enabled) {
            Log.e(config.tag, formatMessage(message, config.stackOffset, config.stackOffset), t);
        }
    }

    public static void logException(Throwable t) {
        if (config.enabled) {
            Log.e(config.tag, t.getMessage(), t);
        }
    }

    private static String formatMessage(String message, int fileStackIndex, int methodStackIndex) {
        // The trace is fetched twice and indexed directly from its top, so the default offset of 4
        // depends on the exact call depth, and an index past the end throws
        // ArrayIndexOutOfBoundsException. With the default format the result reads like "at
        // (Foo.java:42) bar() [msg]".
        StackTraceElement fileElement = Thread.currentThread().getStackTrace()[fileStackIndex];
        StackTraceElement methodElement = Thread.currentThread().getStackTrace()[methodStackIndex];
        return String.format(config.format, fileElement.getFileName(),
                fileElement.getLineNumber(), methodElement.getMethodName(), message);
    }
}
