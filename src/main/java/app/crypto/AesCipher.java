/*
 * Encrypts and decrypts byte arrays with AES in CBC mode and PKCS5 padding, turning the key and IV
 * strings into bytes with the platform default charset. Each call builds its own Cipher, so calls
 * share nothing, and decrypting needs the same key and IV strings used to encrypt.
 */
package app.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加解密封装。
 */
public final class AesCipher {
    public static final String ALGORITHM = "AES";
    /**
     * PKCS5 padding always adds 1 to 16 bytes, so ciphertext length is the next multiple of 16
     * above the input length, e.g. 20 bytes become 32 and 16 bytes also become 32.
     */
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static byte[] encrypt(String iv, String key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // AES accepts only 16, 24 or 32 key bytes and CBC needs a 16-byte IV; other lengths make
        // init throw.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        return cipher.doFinal(data);
    }

    public static byte[] decrypt(String iv, String key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), ALGORITHM);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        return cipher.doFinal(data);
    }
}
