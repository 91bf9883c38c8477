package com.netease.light.stubserver;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the stand-in server: reads back what the app encrypts. The app's "data" fields are AES
 * (the platform default, ECB with PKCS5 padding) under a placeholder key literal, turned into text
 * by c.a.a.a_2 (Base64 with line breaks); the native "random" stand-in hands over plain UTF-8
 * bytes, also Base64. The login service's texts are hex AES under the key it issued at init. A
 * comment's token is CommentHelper's HMAC of the reply, computed again here.
 */
final class StubCrypto {

    /** PasswordEncryptor's key: data of getUserinfo, updateUserinfo, add/del collect and share. */
    static final String DATA_KEY = "YOUR_AES_KEY_16B";
    /** CollectListRequest's key: data of getCollect and getShare. */
    static final String LIST_KEY = "AES_KEY_HERE_16B";

    /** CommentHelper's key for the reply token (HMAC-SHA1, Base64). */
    static final String REPLY_KEY = "YOUR_REPLY_API_KEY";

    private static final SecureRandom RANDOM = new SecureRandom();

    private StubCrypto() {
    }

    /** Base64 text (line breaks allowed) of AES bytes under the key literal, read back as UTF-8. */
    static String decryptData(String text, String key) throws Exception {
        byte[] cipherBytes = Base64.getMimeDecoder().decode(text.trim());
        return new String(aes(Cipher.DECRYPT_MODE, key.getBytes("UTF-8"), cipherBytes), "UTF-8");
    }

    /** What Encrypt.encryptText sends with the native stand-in: Base64 of the UTF-8 bytes. */
    static String decodeNativeText(String text) throws Exception {
        return new String(Base64.getMimeDecoder().decode(text.trim()), "UTF-8");
    }

    static String encryptHex(String plain, String hexKey) throws Exception {
        return toHex(aes(Cipher.ENCRYPT_MODE, fromHex(hexKey), plain.getBytes("UTF-8")));
    }

    static String decryptHex(String hex, String hexKey) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, fromHex(hexKey), fromHex(hex.trim())), "UTF-8");
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return toHex(b);
    }

    static String hmacSha1Base64(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes("UTF-8")));
    }

    static String sha1Hex(String text) throws Exception {
        return toHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    static byte[] fromHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static byte[] aes(int mode, byte[] key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(input);
    }
}
