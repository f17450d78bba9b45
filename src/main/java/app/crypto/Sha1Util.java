/*
 * Returns the raw 20-byte SHA-1 digest of the input, rethrowing a missing SHA-1 provider as an
 * unchecked RuntimeException.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要工具。
 */
public final class Sha1Util {

    /** SHA-1 摘要（返回原始字节）。 */
    public static byte[] sha1(byte[] origin) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        return md.digest(origin);
    }
}
