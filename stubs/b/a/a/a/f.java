// Stand-in for the start-up SDK b.a.a.a.f (obfuscated, not served): BaseApplication.onCreate
// initialises it once with the application and a com.a.a.a_2. The stand-in has nothing to set up.
package b.a.a.a;

import android.content.Context;

import com.a.a.a_2;

public class f {
    public static void a(Context context, a_2 options) {
        // nothing to initialise in the stand-in
    }
}
