// Stand-in for com.b.a.a.l (the Yixin messaging SDK's send request, obfuscated, not served); caller
// share/dispatch/YixinShare: a = transaction id, b = message.
package com.b.a.a;

public class l {
    public String a;
    public i b;
}
