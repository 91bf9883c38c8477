package com.netease.light.crypto;

import com.netease.light.util.Encrypt;

public class PasswordEncryptor {
	
	public static String encryptPassword(String rawPassword) {
		String decryptPassword = "";
	    try {
	    	String plain = rawPassword;
			byte[] pwdbytes = AesCipher.encryptAes(plain.toString().getBytes("UTF-8"),"YOUR_AES_KEY_16B".getBytes("UTF-8"));
			decryptPassword = Encrypt.encodeToString(pwdbytes);
		} catch (Exception e) {
		}
		return decryptPassword;
	}

}
