// Stand-in for com.b.a.a.c_2 (the Yixin messaging SDK, obfuscated, not served): builds the client
// that share/dispatch/YixinShare sends through.
package com.b.a.a;

import android.content.Context;

public class c_2 {
    public static b_2 a(Context context, String appKey) {
        return new b_2();
    }
}
