// Stand-in for com.c.a.s (obfuscated property-animation library, not served): the object animator,
// handed on to the served nineoldandroids ObjectAnimator.
package com.c.a;

import com.nineoldandroids.animation.ObjectAnimator;

public class s extends an {
    s(ObjectAnimator animator) {
        super(animator);
    }

    public static s a(Object target, String propertyName, float[] values) {
        return new s(ObjectAnimator.ofFloat(target, propertyName, values));
    }

    public static s a(Object target, ai[] holders) {
        return new s(ObjectAnimator.ofPropertyValuesHolder(target, ai.unwrap(holders)));
    }

    /** Sets the duration in milliseconds. */
    public s b(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    /** Sets the start delay in milliseconds. */
    public void e(long startDelay) {
        valueAnimator.setStartDelay(startDelay);
    }
}
