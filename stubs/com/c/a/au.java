// Stand-in for com.c.a.au (obfuscated property-animation library, not served): the update listener
// (light/ui/articlepage/ImageScaleAnimatorListener).
package com.c.a;

public interface au {
    void onAnimationUpdate(an animation);
}
