/*
 * Hex conversion and AES helpers working on byte arrays. bytesToHex and hexToBytes convert between
 * raw bytes and hex text. encryptAes and decryptAes each run one AES doFinal with a key built
 * directly from the given bytes, using the provider's default mode and padding for the bare "AES"
 * transformation.
 */
package com.netease.light.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	
    public static String bytesToHex(byte[] bytes) {
		String strHex = "";
		int nTemp;
		for (int n = 0; n < bytes.length; n++) {
			// Masking turns a signed byte into 0..255, so -1 becomes 255 and prints "ff" instead
			// of a sign-extended value.
			nTemp = bytes[n] & 0xFF;
			// Values below 16 give one hex digit and get a leading zero, e.g. 10 gives "a" and is
			// written "0a".
			if (Integer.toHexString(nTemp).length() == 1)
				strHex += ("0" + Integer.toHexString(nTemp));
			else
				strHex += (Integer.toHexString(nTemp));
		}
		// The result is uppercase, e.g. bytes 0x0A and 0xFF give "0AFF".
		return strHex.toUpperCase();
	}
    
	public static byte[] hexToBytes(String jStr) {
		// Uses the platform default charset; for hex digits each character becomes one byte.
		byte[] bt = jStr.getBytes();
		// Every output byte needs two hex characters, so odd-length input is rejected.
		if (bt.length % 2 != 0) {
			throw new IllegalArgumentException("\ufffd\ufffd\ufffd\u0232\ufffd\ufffd\ufffd\u017c\ufffd\ufffd");
		}
		byte[] rb = new byte[bt.length / 2];
		for (int i = 0; i < bt.length; i+=2) {
			String item = new String(bt, i, 2);
			// Each two-character pair is parsed in base 16 and narrowed to a byte, e.g. "FF" gives
			// 255 and then -1.
			rb[i / 2] = (byte) Integer.parseInt(item, 16);
		}
		return rb;
	}
	
	public static byte[] encryptAes(byte[] input, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, 
	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The key must be 16, 24 or 32 bytes, or init throws InvalidKeyException.
		SecretKeySpec slotKeyToApply = new SecretKeySpec(key,"AES");		
		Cipher aesCipherForEncryption = Cipher.getInstance("AES");
		aesCipherForEncryption.init(Cipher.ENCRYPT_MODE, slotKeyToApply);				
		return aesCipherForEncryption.doFinal(input);
	}
	
	public static byte[] decryptAes(byte[] input, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException, 
	BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec slotKeyToApply = new SecretKeySpec(key,"AES");		
		// Decrypts only data made by encryptAes under the same key, since both use the same
		// transformation.
		Cipher aesCipherForDecryption = Cipher.getInstance("AES");
		aesCipherForDecryption.init(Cipher.DECRYPT_MODE, slotKeyToApply);				
		return aesCipherForDecryption.doFinal(input);
	}

}
