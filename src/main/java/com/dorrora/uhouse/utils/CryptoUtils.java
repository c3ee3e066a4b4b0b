/*
 * Pairs encrypt and decrypt around one byte layout, so text written by encrypt is read back only
 * by decrypt with the same key string; getKeyPart and getSecret just return fixed key segments.
 */
package com.dorrora.uhouse.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地缓存加解密：AES/CBC，密钥为 key 字符串的 SHA-256，随机 IV 放在密文前，整体 Base64。
 */
public class CryptoUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CryptoUtils() {
    }

    public static String encrypt(String key, String data) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // A fresh random IV on each call makes the same text encrypt differently each time. For
        // example, a 5-byte text pads to 16 bytes, plus the 16 IV bytes makes 32, which Base64
        // turns into 44 characters.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data.getBytes(UTF8));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Input shorter than 16 bytes makes IvParameterSpec throw IllegalArgumentException; a
        // wrong key or damaged text usually fails the padding check in doFinal with a
        // GeneralSecurityException.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), UTF8);
    }

    /** 登录缓存 key 的一段 */
    public static String getKeyPart() {
        return "uh";
    }

    /** token 缓存 key 的一段 */
    public static String getSecret() {
        return "tk";
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // The 32-byte digest gives an AES-256 key from a key string of any length.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        return new SecretKeySpec(hash, "AES");
    }
}
