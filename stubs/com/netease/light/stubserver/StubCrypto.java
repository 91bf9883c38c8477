package com.netease.light.stubserver;

import com.netease.light.crypto.AesCipher;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

/**
 * Part of the stand-in server: reads back what the app encrypts, with the app's own AesCipher (the
 * platform default AES, ECB with PKCS5 padding). The app's "data" fields are AES under a placeholder
 * key literal, turned into text by android.util.Base64 (with line breaks); the native "random"
 * stand-in hands over plain UTF-8 bytes, also Base64. The login service's texts are hex AES under
 * the key it issued at init.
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
        return new String(AesCipher.decryptAes(cipherBytes, key.getBytes("UTF-8")), "UTF-8");
    }

    /** What Encrypt.encryptText sends with the native stand-in: Base64 of the UTF-8 bytes. */
    static String decodeNativeText(String text) throws Exception {
        return new String(Base64.getMimeDecoder().decode(text.trim()), "UTF-8");
    }

    static String encryptHex(String plain, String hexKey) throws Exception {
        return AesCipher.bytesToHex(AesCipher.encryptAes(plain.getBytes("UTF-8"), AesCipher.hexToBytes(hexKey)));
    }

    static String decryptHex(String hex, String hexKey) throws Exception {
        return new String(AesCipher.decryptAes(AesCipher.hexToBytes(hex.trim()), AesCipher.hexToBytes(hexKey)), "UTF-8");
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return AesCipher.bytesToHex(b);
    }

    static String sha1Hex(String text) throws Exception {
        return AesCipher.bytesToHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8")));
    }
}
