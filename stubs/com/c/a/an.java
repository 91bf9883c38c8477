// Stand-in for com.c.a.an (obfuscated property-animation library, not served): the value animator,
// handed on to the served nineoldandroids ValueAnimator.
package com.c.a;

import com.nineoldandroids.animation.ValueAnimator;

public class an extends a_2 {
    final ValueAnimator valueAnimator;

    an(ValueAnimator valueAnimator) {
        super(valueAnimator);
        this.valueAnimator = valueAnimator;
    }

    public static an a(ai[] holders) {
        return new an(ValueAnimator.ofPropertyValuesHolder(ai.unwrap(holders)));
    }

    public void a(Object target) {
        valueAnimator.setTarget(target);
    }

    /** Sets the duration in milliseconds. */
    public an c(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    public void a(au listener) {
        valueAnimator.addUpdateListener(new UpdateAdapter(this, listener));
    }

    /** The current animated value (of the first property). */
    public Object k() {
        return valueAnimator.getAnimatedValue();
    }

    /** The current animated value of the named property. */
    public Object a(String propertyName) {
        return valueAnimator.getAnimatedValue(propertyName);
    }

    /** Hands nineoldandroids' update callback on to an au, with this animator as the argument. */
    static final class UpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
        final an owner;
        final au listener;

        UpdateAdapter(an owner, au listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            listener.onAnimationUpdate(owner);
        }
    }
}
