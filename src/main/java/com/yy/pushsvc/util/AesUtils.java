package com.yy.pushsvc.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the values the push SDK sends its server. The server's key is not in the tree: the key
 * here is the MD5 of the setting "push.aes.seed" (default "yypush"), which the local push
 * stand-in uses too.
 */
public class AesUtils {
    public static String aesEncrypt(String plain) {
        if (plain == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            PushLog.log("AesUtils", "aesEncrypt error: " + e);
            return "";
        }
    }

    private static SecretKeySpec key() throws Exception {
        String seed = System.getProperty("push.aes.seed", "yypush");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(md5, "AES");
    }
}
