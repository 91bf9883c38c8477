// Stand-in for the start-up SDK com.squareup.a.h (obfuscated, not served): BaseApplication.onCreate
// initialises it once with the application. The stand-in has nothing to set up.
package com.squareup.a;

import android.app.Application;

public class h {
    public static void a(Application application) {
        // nothing to initialise in the stand-in
    }
}
