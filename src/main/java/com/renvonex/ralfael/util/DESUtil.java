/*
 * Encrypts and decrypts strings with DES, deriving the key from a password through DESKeySpec and
 * SecretKeyFactory, and wraps the ciphertext in Base64 for text transport. Both directions catch
 * every Throwable, log it and return a fallback value instead of throwing.
 */
package com.renvonex.ralfael.util;

import com.videogo.util.Base64;
import com.videogo.util.LogUtil;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密解密工具类
 */
public class DESUtil {
    /**
     * DESKeySpec reads the first 8 bytes of password.getBytes(), so a shorter password throws
     * InvalidKeyException and this returns an empty array, while bytes past the eighth are
     * ignored.
     */
    public static byte[] encryt(String source, String password) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key, sr);
            // Uses the platform default charset, as decrypt does when rebuilding the string, so
            // both sides must share it.
            byte data[] = source.getBytes();
            return cipher.doFinal(data);
        } catch (Throwable e) {
            LogUtil.printErrStackTrace("encryt", e);
            return new byte[0];
        }
    }

    public static String decrypt(byte[] src, String password) {
        try {
            SecureRandom sr = new SecureRandom();
            DESKeySpec dks = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key, sr);
            byte encryptedData[] = src;
            byte decryptedData[] = cipher.doFinal(encryptedData);
            return new String(decryptedData);
        } catch (Throwable e) {
            LogUtil.printErrStackTrace("decrypt", e);
        }
        // Reached only after a caught failure such as a wrong key or corrupt input, so null means
        // decryption failed.
        return null;
    }

    public static String encrytWithBase64(String source, String password) {
        if (source == null || password == null)
            return null;
        // Null inputs short-circuit to null here rather than reaching the catch-all in encryt.
        return Base64.encode(encryt(source, password));
    }

    public static String decryptWithBase64(String src, String password) {
        if (src == null || password == null)
            return null;
        return decrypt(Base64.decode(src), password);
    }
}
