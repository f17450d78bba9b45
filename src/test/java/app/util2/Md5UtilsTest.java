/*
 * Checks Md5Utils against the known hex digest of "abc", an empty string, a file longer than one
 * read block compared with MessageDigest, and a directory, for which fileMd5 returns null.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {

    @Test
    public void hashesStringsAndFilesAsHex() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.stringMd5("abc"));
        assertEquals("", Md5Utils.stringMd5(""));

        File file = File.createTempFile("md5", ".bin");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3000]); // crosses the 1024-byte read blocks
        }
        // 3000 bytes make two full 1024-byte blocks and a last block of 952, so the expected hex
        // comes from digesting the same zeros in one call.
        assertEquals(Md5Utils.bytesToHex(java.security.MessageDigest.getInstance("MD5").digest(new byte[3000])),
                Md5Utils.fileMd5(file));
        assertNull(Md5Utils.fileMd5(file.getParentFile()));
    }
}
