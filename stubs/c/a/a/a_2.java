package c.a.a;

import android.util.Base64;

/**
 * Stand-in for the obfuscated encoder that util.Encrypt uses to turn cipher bytes into US-ASCII
 * text for request fields. It hands on to android.util.Base64 with the flags given.
 */
public class a_2 {

    public static byte[] a(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}
