/*
 * Encrypts a password's UTF-8 bytes with AesCipher under a fixed key and encodes the result with
 * Encrypt.encodeToString.
 */
package com.netease.light.crypto;

import com.netease.light.util.Encrypt;

public class PasswordEncryptor {
	
	public static String encryptPassword(String rawPassword) {
		String encryptedPassword = "";
	    try {
			byte[] pwdbytes = AesCipher.encryptAes(rawPassword.getBytes("UTF-8"),"YOUR_AES_KEY_16B".getBytes("UTF-8"));
			encryptedPassword = Encrypt.encodeToString(pwdbytes);
		} catch (Exception e) {
		}
		// Empty when any step throws, including a null password.
		return encryptedPassword;
	}

}
