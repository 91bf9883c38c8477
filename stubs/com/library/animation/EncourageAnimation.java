// Stand-in for com.library.animation.EncourageAnimation (outside animation library, not served):
// only the member light/ui/EncouragePresenter calls on its pending animations.
package com.library.animation;

public interface EncourageAnimation {
    void cancel();
}
