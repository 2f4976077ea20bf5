/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a fixed IV and a
 * key padded or cut to eight characters by padKey. Ciphertext is exchanged as base64 text. Both
 * directions return null on any failure instead of throwing, so callers must check for null.
 */
package com.tornevel.ticket.common.utils;

import android.util.Base64;

import com.tornevel.ticket.thirdparty.encoder.BASE64Encoder;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoTools {
    /**
     * The same IV is used for every call, so equal plaintexts under the same key always produce
     * the same ciphertext.
     */
    private static final byte[] DESIV = {0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF};

    public static String decode(String value, String key) {
        String retValue = null;
        try {
            String realKey = padKey(key);
            // DESKeySpec uses the first eight bytes. A key containing non-ASCII characters can
            // encode to more than eight UTF-8 bytes even after padding, and then the bytes past
            // eight are ignored.
            DESKeySpec us = new DESKeySpec(realKey.getBytes("UTF-8"));
            Cipher decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey originalKey = keyFactory.generateSecret(us);
            IvParameterSpec iv = new IvParameterSpec(DESIV);
            decryptCipher.init(Cipher.DECRYPT_MODE, originalKey, iv);

            byte[] encryptedWithoutB64 = Base64.decode(value, Base64.DEFAULT);
            // A wrong key or corrupted input usually fails the padding check here, and the method
            // returns null.
            byte[] plainTextPwdBytes = decryptCipher.doFinal(encryptedWithoutB64);

            retValue = new String(plainTextPwdBytes, "UTF-8");
        } catch (Exception ex) {
            // 解密失败时返回null
        }
        return retValue;
    }

    public static String decode(String value) {
        // Spaces are turned back into '+', which base64 uses and which form-URL decoding turns
        // into spaces.
        value = value.replace(" ", "+");
        return decode(value, "YOUR_DES_KEY");
    }

    public static String encode(String value) {
        return encode(value, "YOUR_DES_KEY");
    }

    public static String encode(String value, String key) {
        String retValue = null;

        try {
            Cipher dcipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            String realKey = padKey(key);

            DESKeySpec ks = new DESKeySpec(realKey.getBytes("utf-8"));
            SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
            SecretKey desKey = skf.generateSecret(ks);
            IvParameterSpec iv = new IvParameterSpec(DESIV);
            dcipher.init(Cipher.ENCRYPT_MODE, desKey, iv);
            byte[] utf8 = value.getBytes("utf-8");
            byte[] secp = dcipher.doFinal(utf8);

            // The ciphertext is base64-encoded by the third-party encoder rather than
            // android.util.Base64.
            BASE64Encoder b64e = new BASE64Encoder();
            retValue = b64e.encode(secp);

        } catch (Exception ex) {
            // 加密失败时返回null
        }

        return retValue;

    }

    /**
     * 将密钥补足或截取为8位
     */
    private static String padKey(String key) {
        // For example, "abc" becomes "abc" followed by five spaces, and "abcdefghij" becomes
        // "abcdefgh". A null key throws, which makes encode and decode return null.
        if (key.length() < 8) {
            int pad = 8 - key.length();
            for (int x = 0; x < pad; x++) {
                key += " ";
            }
        } else if (key.length() > 8) {
            key = key.substring(0, 8);
        }
        return key;
    }

    public static void main(String[] args) throws UnsupportedEncodingException {
    }

}
