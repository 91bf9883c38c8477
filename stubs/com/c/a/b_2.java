// Stand-in for com.c.a.b_2 (obfuscated property-animation library, not served): the animator
// listener. a = start, b = end, c = cancel, d = repeat (light/ui/AnimationVisibilityListener applies
// its final visibility in b).
package com.c.a;

public interface b_2 {
    void a(a_2 animation);

    void b(a_2 animation);

    void c(a_2 animation);

    void d(a_2 animation);
}
