/*
 * Checks the size formatter and the size counter. formatSize keeps only the whole number in the
 * largest unit that fits, stops at EB, and leaves negative sizes in bytes. sizeOf adds up file
 * lengths below a directory, going into subdirectories but not following symbolic links, and
 * rejects a missing path. sizeOfDirectory rejects a plain file, and isSymlink rejects null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;

public class FileSizeUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void formatTruncatesToTheLargestWholeUnit() {
        assertEquals("1023 bytes", FileSizeUtil.formatSize(1023));
        // 1536 / 1024 = 1.5, truncated to 1.
        assertEquals("1 KB", FileSizeUtil.formatSize(1536));
        assertEquals("5 MB", FileSizeUtil.formatSize(5L * 1024 * 1024 + 1));
        // 2L << 30 is exactly 2 GB.
        assertEquals("2 GB", FileSizeUtil.formatSize(2L << 30));
        // EB is the largest unit, so one ZB is shown as 1024 EB.
        assertEquals("1024 EB", FileSizeUtil.formatSize(FileSizeUtil.ONE_ZB));
        // Negative values are not scaled and stay in bytes.
        assertEquals("-2048 bytes", FileSizeUtil.formatSize(BigInteger.valueOf(-2048)));
    }

    @Test
    public void sizeOfSumsFilesRecursivelyAndSkipsSymlinks() throws Exception {
        File dir = folder.newFolder("data");
        Files.write(new File(dir, "a").toPath(), new byte[100]);
        File sub = new File(dir, "sub");
        sub.mkdir();
        Files.write(new File(sub, "b").toPath(), new byte[50]);
        File outside = folder.newFile("outside");
        Files.write(outside.toPath(), new byte[1000]);
        Files.createSymbolicLink(new File(dir, "link").toPath(), outside.toPath());

        // 100 bytes in a plus 50 in sub/b gives 150; the link's 1000-byte target is left out.
        assertEquals(150, FileSizeUtil.sizeOf(dir));
        assertEquals(100, FileSizeUtil.sizeOf(new File(dir, "a")));
    }

    @Test
    public void missingOrWrongPathsAreRejected() throws Exception {
        File missing = new File(folder.getRoot(), "missing");
        assertThrows(IllegalArgumentException.class, () -> FileSizeUtil.sizeOf(missing));
        assertThrows(IllegalArgumentException.class, () -> FileSizeUtil.sizeOfDirectory(folder.newFile("plain")));
        // isSymlink rejects null with a NullPointerException rather than returning a value.
        assertThrows(NullPointerException.class, () -> FileSizeUtil.isSymlink(null));
    }
}
