/*
 * Lets a vertical drag at the top of the list resize the header image held by the first item,
 * between a collapsed and an expanded height, and snaps it to one end when the finger lifts.
 * dispatchTouchEvent finds the cover lazily and turns each move into a height, scale and offset
 * change, reporting progress to the EncourageStateListener. On release from MOVING it calls
 * expand() or collapse(), which animate height and scale together. The state, scale and touch
 * fields carry over between events, and reset() returns them to the expanded start.
 */
package com.netease.light.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.netease.light.R;
import com.netease.light.constant.StoragePaths;
import com.netease.light.util.ScreenUtils;

public class CoverRecyclerView extends RecyclerView {

    /**
     * COLLAPSE and EXPAND mark a cover resting at a limit; MOVING is set only while a drag changes
     * the height, and only it makes a release snap.
     */
    private static final int EXPAND = 1, MOVING = 2, COLLAPSE = 0;

    ArcBottomDraweeView coverView;
    private int state;
    private int minFlingVelocity;
    private int touchSlop;

    private EncourageStateListener listener;

    public CoverRecyclerView(Context context) {
        super(context);
        initialize();
    }

    public CoverRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CoverRecyclerView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        initialize();
    }

    private int baseHeight;
    private int expandedHeight;
    private int collapsedHeight;

    private float touchDownY;
    private float dragOffset;
    private float lastY;
    /**
     * Scale the cover had when the current drag began; each move scales relative to this, not to
     * the previous move.
     */
    private float scale;

    /**
     * Runs height and scale from their current values to the targets over 200 ms at once; it only
     * starts the animators, so callers' state changes land before the animation ends.
     */
    private void animateHeight(int size, float targetScale) {
        ViewGroup.LayoutParams params = coverView.getLayoutParams();
        int startSize = params.height;

        float startScale = coverView.getScale();
        // animate the height of the cover
        ValueAnimator heightAnimation = ValueAnimator.ofInt(startSize, size);
        heightAnimation.setDuration(200);
        heightAnimation.addUpdateListener(new LayoutHeightAnimatorListener(this, params));

        // animate the scale of the cover
        ValueAnimator scaleAnimation = ValueAnimator.ofFloat(startScale, targetScale);
        scaleAnimation.setDuration(200);
        scaleAnimation.addUpdateListener(new CoverScaleUpdater(this));

        // let the animations go...
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(heightAnimation, scaleAnimation);
        animatorSet.start();
    }

    private void initialize() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        scale = 1.5f;
        state = EXPAND;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // On a 900 px wide screen this gives floor(900 / 1.78) = 505 collapsed and floor(900 /
        // 0.9) = 1000 expanded, a 495 px drag range.
        collapsedHeight = (int) Math.floor(screenWidth / 1.78f);
        expandedHeight = (int) Math.floor(screenWidth / 0.9f);
    }

    /**
     * Looks in the item at position 0 only while no cover is held, so the first hit binds it and
     * records its height for good; a layout manager must be set.
     */
    private void findCoverView() {
        if (coverView == null) {
            // Get the top view of this recycler view
            View v = getLayoutManager().findViewByPosition(0);
            if (v != null) {
                coverView = (ArcBottomDraweeView) v.findViewById(R.id.article_image);
                if (coverView != null) {
                    baseHeight = coverView.getHeight();
                }
            }
        }
    }

    /**
     * Snaps to the expanded height at scale 1.5 and marks the listener active; the listener must
     * be set before this runs.
     */
    private void expand() {
        listener.setActive(true);
        coverView.moveOffset(0);

        this.scale = 1.5f;
        animateHeight(expandedHeight, 1.5f);
        state = EXPAND;
    }

    /**
     * Counterpart of expand(): collapsed height, scale 1, minimum offset, listener inactive.
     */
    private void collapse() {
        listener.setActive(false);
        coverView.moveOffset(coverView.getMinOffset());

        scale = 1.0f;
        animateHeight(collapsedHeight, 1);
        state = COLLAPSE;
    }

    public int getState() {
        return state;
    }

    public void setListener(EncourageStateListener listener) {
        this.listener = listener;
    }

    /**
     * Jumps back to the expanded layout without animation and clears drag tracking; cover settings
     * are skipped while no cover has been found.
     */
    public void reset() {
        if (coverView != null) {
            coverView.setScale(1.5f);
            ViewGroup.LayoutParams params = coverView.getLayoutParams();
            params.height = expandedHeight;
            coverView.setLayoutParams(params);
            coverView.setOffset(StoragePaths.negativeOffsetPx);
        }
        scale = 1.5f;
        state = EXPAND;
        touchDownY = 0;
        dragOffset = 0f;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        findCoverView();
        if (coverView == null) {
            return super.dispatchTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getRawY();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The list handles the move when it is scrolled off its top, or while the finger
                // is still within touch slop of where it went down.
                if (computeVerticalScrollOffset() > 1 || Math.abs(event.getRawY() - touchDownY) < touchSlop) {
                    break;
                }
                float dY = event.getRawY() - lastY;
                lastY = event.getRawY();
                int curHeight = coverView.getHeight();
                if (dY < 0 && curHeight <= collapsedHeight || dY > 0 && curHeight >= expandedHeight) {
                    break;
                }
                // The cover follows half the finger travel: dY = -30 at height 800 gives 785.
                int newHeight = dY < 0
                        ? curHeight - (int) (Math.abs(dY) / 2)
                        : curHeight + (int) (Math.abs(dY) / 2);

                ViewGroup.LayoutParams params = coverView.getLayoutParams();
                if (newHeight < collapsedHeight) {

                    params.height = collapsedHeight;
                    coverView.setLayoutParams(params);
                    // On overshoot the cover is pinned at the limit and the event goes on as
                    // ACTION_DOWN, so the list starts a fresh gesture from this point.
                    event.setAction(MotionEvent.ACTION_DOWN);

                    state = COLLAPSE;
                    if (listener != null) {
                        listener.onEncourageStop();
                    }
                    break;
                }

                else if (newHeight > expandedHeight) {

                    params.height = expandedHeight;
                    coverView.setLayoutParams(params);
                    event.setAction(MotionEvent.ACTION_DOWN);

                    state = EXPAND;
                    if (listener != null) {
                        listener.onEncourageStart();
                    }

                    break;
                }
                state = MOVING;

                params = coverView.getLayoutParams();
                params.height = newHeight;
                coverView.setLayoutParams(params);

                // Scale uses total travel since touch down: base scale 1.5, base height 1000 and a
                // drag of -300 give 1.5 - 300 / 3000 = 1.4.
                dragOffset = event.getRawY() - touchDownY;
                float curScale;
                if (dragOffset < 0) {
                    curScale = scale - Math.abs(dragOffset) / (baseHeight * 3);
                }
                else {
                    curScale = scale + Math.abs(dragOffset) / (baseHeight * 3);
                }

                if (listener != null) {
                    // Progress runs from 0 expanded to 1 collapsed; in the 505 to 1000 range,
                    // height 800 gives 200 / 495 ≈ 0.40.
                    listener.setProgress((expandedHeight - newHeight) / (float) (expandedHeight - collapsedHeight));
                }
                coverView.moveOffset((int) (dY * 10));
                coverView.setScale(curScale);
                coverView.invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == MOVING) {

                    if (listener != null) {
                        params = coverView.getLayoutParams();
                        int currentHeight = params.height;
                        float progress = (expandedHeight - currentHeight) / (float) (expandedHeight - collapsedHeight);
                        // After a downward drag it collapses only above 0.75, after an upward drag
                        // it expands only below 0.25, so progress 0.5 expands after down and
                        // collapses after up; without a listener the release is still consumed.
                        if (event.getRawY() - touchDownY > 0) {
                            if (progress > 0.75f) {
                                collapse();
                            }
                            else {
                                expand();
                            }
                        }
                        else {
                            if (progress < 0.25f) {
                                expand();
                            }
                            else {
                                collapse();
                            }
                        }
                    }
                    return true;
                }
                // A release that did not resize keeps the cover's current scale as the next drag's
                // base and clears tracking.
                scale = coverView.getScale();
                touchDownY = 0;
                dragOffset = 0f;
                lastY = 0;
        }

        return super.dispatchTouchEvent(event);
    }

}
