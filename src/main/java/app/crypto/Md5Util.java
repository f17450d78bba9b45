/*
 * Computes MD5 digests as hex strings, with bytesToHex doing the hex formatting for md5Hex.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 十六进制工具。
 */
public final class Md5Util {

    /** 把字节转十六进制，每个字节后追加分隔符。 */
    public static String bytesToHex(byte[] bytes, String separator, boolean hexCaps) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF makes negative bytes positive, so -1 becomes "ff"; single digits
            // such as "a" get a leading zero.
            String hex = Integer.toHexString(0xFF & b);
            if (hexCaps)
                hex = hex.toUpperCase();
            if (hex.length() == 1) {
                sb.append("0");
            }
            // The separator follows every byte, including the last one.
            sb.append(hex).append(separator);
        }
        return sb.toString();
    }

    /** 对字节做 MD5 并返回十六进制字符串。 */
    public static String md5Hex(byte[] bytes, boolean hexCaps) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(bytes);
            byte[] mdbytes = messageDigest.digest();
            // An empty separator gives the 32-character hex form of the 16-byte digest.
            return bytesToHex(mdbytes, "", hexCaps);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
