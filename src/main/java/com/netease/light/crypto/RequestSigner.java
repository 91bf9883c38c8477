/*
 * String helpers for request signing: Base64 of UTF-8 text, an HMAC-SHA1 digest in Base64, and a
 * parameter encoder. The encoder sorts parameters by key, joins them as key%3Dvalue pairs
 * separated by "&", and Base64-encodes the result. The helpers are independent of one another and
 * all read text as UTF-8.
 */
package com.netease.light.crypto;

import com.netease.light.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RequestSigner {
	
	private static final Log LOG = LogFactory.getLog(RequestSigner.class);
	
	public static String base64Encode(String data) throws UnsupportedEncodingException {
		return new String(Base64.encodeBase64(data.getBytes("utf8")));
	}
	
	public static String hmacSha1Base64(String data, String key) throws Exception {
		 
        byte[] sha1Data;

        try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// get an hmac_sha1 key from the raw key bytes
			SecretKeySpec signingKey = new SecretKeySpec(key.getBytes("utf8"), "HmacSHA1");

			// Compute the hmac on input data bytes
			mac.init(signingKey);
			// The digest is 20 bytes, which Base64 below turns into 28 characters.
			sha1Data = mac.doFinal(data.getBytes("utf8"));
		} catch (InvalidKeyException e) {
			// Checked crypto failures are wrapped in a plain Exception, so callers handle one
			// type.
			throw new Exception(e);
		} catch (NoSuchAlgorithmException e) {
			throw new Exception(e);
		}
		
        // Base64 output is ASCII, so the default charset decodes it unchanged.
        return new String(Base64.encodeBase64(sha1Data));
 
    }
	
	public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
		// A null or empty map yields null, not an encoded empty string.
		if (params == null || params.size() == 0)
			return null;
		
		// TreeMap sorts keys in natural String order, so {b=2, a=1} always yields "a%3D1&b%3D2"
		// whatever the input map's iteration order.
		Map<String, String> sortedParams = new TreeMap<String, String>(params);
		StringBuilder paramsStr = new StringBuilder();
		for (Map.Entry<String, String> e : sortedParams.entrySet()) {
			// Entries whose key or value fails StringUtils.isNotEmpty are left out of the signed
			// text.
			if (StringUtils.isNotEmpty(e.getKey()) && StringUtils.isNotEmpty(e.getValue())) {
				paramsStr.append(e.getKey())
					.append("%3D")
					.append(e.getValue())
					.append("&");
			}
		}
		// Removes the trailing "&"; if every entry was left out there is nothing to trim.
		if (paramsStr.length() > 0)
			paramsStr.deleteCharAt(paramsStr.length() - 1);
		String paramsStrEncoded = new String((Base64.encodeBase64(paramsStr.toString().getBytes("utf8"))));
		return paramsStrEncoded;
	}
	
}
