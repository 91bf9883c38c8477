// Stand-in for com.b.a.a.b_2 (the Yixin messaging SDK's client, obfuscated, not served); caller
// share/dispatch/YixinShare. No client and no network: a request is recorded in sent and answered
// as sent.
package com.b.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 {
    /** The requests sent so far. */
    public static final List<l> sent = Collections.synchronizedList(new ArrayList<l>());

    final String appKey;

    b_2(String appKey) {
        this.appKey = appKey;
    }

    /** Sends the request. */
    public boolean a(l request) {
        sent.add(request);
        return true;
    }
}
