// Stand-in for com.b.a.a.i (the Yixin messaging SDK's message, obfuscated, not served); caller
// share/dispatch/YixinShare: a = title, b = text, d = media.
package com.b.a.a;

public class i {
    public String a;
    public String b;
    public h d;
}
