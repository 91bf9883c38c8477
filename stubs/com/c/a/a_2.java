// Stand-in for com.c.a.a_2 (obfuscated property-animation library, not served): the base animator.
// It hands on to the served nineoldandroids 2.4.0 Animator, so the animation really runs.
package com.c.a;

import com.nineoldandroids.animation.Animator;

public abstract class a_2 {
    final Animator animator;

    a_2(Animator animator) {
        this.animator = animator;
    }

    /** Starts the animation. */
    public void a() {
        animator.start();
    }

    /** Cancels the animation. */
    public void b() {
        animator.cancel();
    }

    public void a(b_2 listener) {
        animator.addListener(new ListenerAdapter(this, listener));
    }

    /** Hands nineoldandroids' callbacks on to a b_2, with this animator as the argument. */
    static final class ListenerAdapter implements Animator.AnimatorListener {
        final a_2 owner;
        final b_2 listener;

        ListenerAdapter(a_2 owner, b_2 listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            listener.a(owner);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            listener.b(owner);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            listener.c(owner);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            listener.d(owner);
        }
    }
}
