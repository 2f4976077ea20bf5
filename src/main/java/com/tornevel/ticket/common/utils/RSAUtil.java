package com.tornevel.ticket.common.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密 (密码提交前加密): RSA/ECB/PKCS1Padding with the service's public key; the result is
 * Base64 without line breaks. The matching private key is the service's (the back-end stand-in
 * keeps it in stubs/server).
 */
public class RSAUtil {

    /** 服务端公钥 (X.509, Base64) */
    public static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsv7JvFvMb6qO1vAVOKE9Flh9z1sDn0iCz/kr63y+a2l6"
            + "Ioej4ziNSaAQoQUBCn1hA1GDdElFjb4L+xmqZ83ZAeP2duDT6zfwqDgX5zORVChYIxlWUeN68M4vfctAF7vwlouA"
            + "3IoCXkJdY7Qt03r8rBnQ2GSWUOKdHHaisn61aBFOZnyXlHcFhJsFoqPy4hV43iXjEaeWvl4SZNV5Uokx0mndsabe"
            + "66ysNa4lFSGOV612+aVXk7oDhTJqXwACcJy+XrlY6xtKoljUlZ57/Cgio7XPm8yjx44I6XCG10wZzHL3LdwO46q0"
            + "fg/hg5e0/WJ7JjJXswC2Dd9At5pKMc3cdQIDAQAB";

    /**
     * 公钥加密; null for null, and null when encryption fails.
     */
    public static String encrypt(String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
