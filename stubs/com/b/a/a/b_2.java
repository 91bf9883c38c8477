// Stand-in for com.b.a.a.b_2 (the Yixin messaging SDK's client, obfuscated, not served); caller
// share/dispatch/YixinShare. No client and no network: a request is answered as sent.
package com.b.a.a;

public class b_2 {
    /** Sends the request. */
    public boolean a(l request) {
        return true;
    }
}
