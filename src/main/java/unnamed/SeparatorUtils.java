package unnamed;

import java.io.File;

public class SeparatorUtils {

    public static final String EXTENSION_SEPARATOR = Character.toString('.');
    private static final char SYSTEM_SEPARATOR = File.separatorChar;
    private static char otherSeparator;

    static {
        if (isWindows()) {
            otherSeparator = '/';
        } else {
            otherSeparator = '\\';
        }
    }

    /**
     * Returns true if the system is windows
     *
     * @return true if the system is windows
     */
    static boolean isWindows() {
        // Decided from File.separatorChar alone, so any system whose separator is a backslash
        // counts as Windows.
        return SYSTEM_SEPARATOR == '\\';
    }

}
