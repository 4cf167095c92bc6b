package unnamed;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;

/**
 * Size constants and helpers for formatting byte counts and summing file and directory sizes.
 */
public class FileSizeUtil {

    public static final BigInteger ONE_KB = BigInteger.valueOf(1024);

    /**
     * The number of bytes in a megabyte.
     */
    public static final BigInteger ONE_MB = ONE_KB.multiply(ONE_KB);

    /**
     * The number of bytes in a gigabyte.
     */
    public static final BigInteger ONE_GB = ONE_KB.multiply(ONE_MB);

    /**
     * The number of bytes in a terabyte.
     */
    public static final BigInteger ONE_TB = ONE_KB.multiply(ONE_GB);

    /**
     * The number of bytes in a petabyte.
     */
    public static final BigInteger ONE_PB = ONE_KB.multiply(ONE_TB);

    /**
     * The number of bytes in an exabyte.
     */
    public static final BigInteger ONE_EB = ONE_KB.multiply(ONE_PB);

    /**
     * The number of bytes in a zettabyte.
     */
    public static final BigInteger ONE_ZB = ONE_KB.multiply(ONE_EB);

    /**
     * The number of bytes in a yottabyte.
     */
    public static final BigInteger ONE_YB = ONE_KB.multiply(ONE_ZB);

    public static final File[] NO_FILES = {};

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Format file size.
     *
     * @param size to format
     * @return formatted size
     */
    public static String formatSize(BigInteger size) {
        String displaySize;

        // Picks the largest unit with a quotient of at least one and truncates, so 1536 gives "1
        // KB" and 1024 EB gives "1024 EB".
        if (size.divide(ONE_EB).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_EB)) + " EB";
        } else if (size.divide(ONE_PB).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_PB)) + " PB";
        } else if (size.divide(ONE_TB).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_TB)) + " TB";
        } else if (size.divide(ONE_GB).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_GB)) + " GB";
        } else if (size.divide(ONE_MB).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_MB)) + " MB";
        } else if (size.divide(ONE_KB).compareTo(BigInteger.ZERO) > 0) {
            displaySize = (size.divide(ONE_KB)) + " KB";
        } else {
            // Negative sizes divide toward zero and never pass the checks above, so -2048 shows as
            // "-2048 bytes".
            displaySize = String.valueOf(size) + " bytes";
        }

        return displaySize;
    }

    /**
     * Format file size.
     *
     * @param size to format
     * @return formatted size
     */
    public static String formatSize(long size) {
        BigInteger bigSize = BigInteger.valueOf(size);

        return formatSize(bigSize);
    }

    /**
     * Counts the size of a file or a directory.
     * <p>
     * Note that overflow is not detected, and the return value may be negative if
     * overflow occurs.
     * </p>
     *
     * @param file the file to check, not {@code null}
     * @return the size of the file or directory
     * @throws NullPointerException     if the file is {@code null}
     * @throws IllegalArgumentException if the file does not exist
     */
    public static long sizeOf(final File file) {

        // Existence is checked first, so a missing path throws IllegalArgumentException rather
        // than returning 0 from length().
        if (!file.exists()) {
            final String message = file + " does not exist";
            throw new IllegalArgumentException(message);
        }

        // Anything that exists but is not a directory is measured by length().
        if (file.isDirectory()) {
            return sizeOfDirectory(file);
        } else {
            return file.length();
        }

    }


    /**
     * Counts the size of a directory recursively (sum of the length of all files).
     * <p>
     * Note that overflow is not detected, and the return value may be negative if
     * overflow occurs. See {@link #sizeOf(File)} for more information.
     * </p>
     * <p>
     * Symbolic links within the directory are skipped.
     * </p>
     *
     * @param directory directory to inspect, must not be {@code null}
     * @return size of directory in bytes, or 0 if its files cannot be listed
     * @throws IllegalArgumentException if the directory does not exist or is not a directory
     */
    public static long sizeOfDirectory(final File directory) {

        checkDirectory(directory);

        final File[] files = directory.listFiles();
        if (files == null) {
            // null if the files cannot be listed
            return 0L;
        }
        long size = 0;

        for (final File file : files) {
            try {
                // Entries that isSymlink reports are skipped, so their targets are not summed
                // through this directory.
                if (!isSymlink(file)) {
                    size += sizeOf(file);
                    // A negative sum means the long wrapped around. The walk stops and returns it.
                    if (size < 0) {
                        break;
                    }
                }
            } catch (IOException ioe) {
                // Ignore exceptions caught when asking if a File is a symlink.
            }
        }

        return size;

    }

    /**
     * Throws an IllegalArgumentException if the given File is not a directory.
     *
     * @param directory The File to check
     */
    private static void checkDirectory(File directory) {
        if (!directory.exists()) {
            throw new IllegalArgumentException(directory + " does not exist");
        }

        if (!directory.isDirectory()) {
            throw new IllegalArgumentException(directory + " is not a directory");
        }
    }

    /**
     * Determines whether the specified file is a Symbolic Link rather than an actual file.
     * <p>
     * Will not return true if there is a Symbolic Link anywhere in the path,
     * only if the specific file is.
     * </p>
     * <p>
     * <b>Note:</b> the current implementation always returns {@code false} if the system
     * is detected as Windows using {@link SeparatorUtils#isWindows()}
     * </p>
     *
     * @param file the file to check
     * @return true if the file is a Symbolic Link
     * @throws java.io.IOException if an IO error occurs while checking the file.
     */
    public static boolean isSymlink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }

        if (SeparatorUtils.isWindows()) {
            return false;
        }

        File fileInCanonicalDir = null;
        // A path with no parent, such as a bare name or the root, is compared as given.
        if (file.getParent() == null) {
            fileInCanonicalDir = file;
        } else {
            // Only the parent is canonicalized, so links higher up the path resolve on both sides
            // and only the last element decides.
            final File canonicalDir = file.getParentFile().getCanonicalFile();
            fileInCanonicalDir = new File(canonicalDir, file.getName());
        }

        // The two differ only when the last element itself resolves elsewhere, e.g. /tmp/link
        // pointing to /data/x.
        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }

}
