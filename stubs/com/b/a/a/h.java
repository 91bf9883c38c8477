// Stand-in for com.b.a.a.h (the Yixin messaging SDK's image media, obfuscated, not served); caller
// share/dispatch/YixinShare. The image is a bitmap or a local file path.
package com.b.a.a;

import android.graphics.Bitmap;

public class h {
    final Bitmap bitmap;
    final String path;

    public h(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.path = null;
    }

    public h(String path) {
        this.bitmap = null;
        this.path = path;
    }
}
