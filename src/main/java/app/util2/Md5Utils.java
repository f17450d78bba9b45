/*
 * Computes MD5 digests of strings and files and renders them as lowercase hex, two characters per
 * byte.
 */
package app.util2;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String stringMd5(String password) {
        // Null or empty input returns "" without hashing; the bytes come from the platform default
        // charset, so the same text can hash differently under another charset.
        if (TextUtils.isEmpty(password)) {
            return "";
        }

        try {

            //得到一个信息摘要器
            MessageDigest digest = MessageDigest.getInstance("MD5");

            byte[] result = digest.digest(password.getBytes());

            StringBuilder buffer = new StringBuilder();

            // 把没一个byte 做一个与运算 0xff;
            for (byte b : result) {
                // 与运算
                int number = b & 0xff;
                String str = Integer.toHexString(number);

                // toHexString drops leading zeros, so 0x0a gives "a" and needs a "0" prefix, while
                // -1 masked with 0xff gives 255, "ff"; a 16-byte digest yields 32 characters.
                if (str.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(str);
            }

            // 标准的md5加密后的结果
            return buffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String fileMd5(File file) {

        // Missing paths and directories return null, as does any failure while opening or reading,
        // which is only printed.
        if (!file.isFile()) {
            return null;
        }

        MessageDigest digest;
        FileInputStream stream;
        byte[] buffer = new byte[1024];
        int len;

        try {
            digest = MessageDigest.getInstance("MD5");
            stream = new FileInputStream(file);
            // Reads 1024 bytes at a time and feeds only the len bytes actually read into the
            // digest.
            while ((len = stream.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        byte[] bytes = digest.digest();

        return bytesToHex(bytes);
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder parent = new StringBuilder("");
        // Null or empty input returns null, unlike stringMd5, which returns "" for empty text.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (int i = 0; i < bytes.length; i++) {
            int val = bytes[i] & 0xff;
            String child = Integer.toHexString(val);

            if (child.length() < 2) {
                parent.append(0);
            }
            parent.append(child);
        }

        return parent.toString();
    }
}
