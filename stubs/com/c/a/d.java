// Stand-in for com.c.a.d (obfuscated property-animation library, not served): the animator set,
// handed on to the served nineoldandroids AnimatorSet.
package com.c.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class d extends a_2 {
    final AnimatorSet set;

    public d() {
        this(new AnimatorSet());
    }

    private d(AnimatorSet set) {
        super(set);
        this.set = set;
    }

    /** Sets the duration in milliseconds of every animator in the set. */
    public d c(long duration) {
        set.setDuration(duration);
        return this;
    }

    /** Sets the start delay in milliseconds. */
    public void b(long startDelay) {
        set.setStartDelay(startDelay);
    }

    /** Plays the given animators together. */
    public void a(a_2[] animators) {
        Animator[] items = new Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            items[i] = animators[i].animator;
        }
        set.playTogether(items);
    }

    /** Adds an animator to the set; the returned builder places others relative to it. */
    public Builder a(an animator) {
        return new Builder(set.play(animator.animator));
    }

    public static class Builder {
        final AnimatorSet.Builder builder;

        Builder(AnimatorSet.Builder builder) {
            this.builder = builder;
        }

        /** Plays the given animator together with the one this builder was made for. */
        public Builder c(an animator) {
            builder.with(animator.animator);
            return this;
        }
    }
}
