/*
 * Lets the user drag past either end of a vertical RecyclerView to move a neighbouring panel in
 * and switch pages. onInterceptTouchEvent claims a vertical drag once the list cannot scroll
 * further that way and the finger has passed the touch slop. onTouchEvent then moves the list's
 * children and the panel on that side together, keeping a running offset. On release, an offset
 * beyond pullThreshold animates on to the page and reports onPageSelected; anything less animates
 * back and reports onCoverScrollStateChanged. The steps share pullDirection, offset, intercepting
 * and released, and an icon animation runs after a page switch.
 */
package com.netease.light.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.netease.light.R;
import com.netease.light.ui.calendaranim.TwinkleDotsController;
import com.netease.light.util.LogUtils;

public class RecyclerPageLayout extends FrameLayout {

    /**
     * Icon and indicator modes both use 1 for primary, so startIconAnimation compares either mode
     * against ICON_PRIMARY.
     */
    private static final int ICON_PRIMARY = 1;
    private static final int ICON_SECONDARY = 2;
    private static final int INDICATOR_PRIMARY = 1;

    RecyclerView recyclerView;
    View topView;
    View bottomView;
    private int touchSlop;
    private Interpolator interpolator;
    private int animDuration;
    private boolean intercepting;
    private float lastRawY;
    private float downRawY;
    /**
     * Distance in pixels that a drag must exceed to count as a page switch; a switch also ends
     * with the offset set to this distance.
     */
    private int pullThreshold;
    ObjectAnimator animator;
    private View primaryIconView;
    private View secondaryIconView;
    private View topIndicatorView;
    private View bottomIndicatorView;
    PageChangeCallback listener;
    /**
     * -1 for an upward drag and 1 for a downward one, fixed when a drag is claimed; it is 0 only
     * before the first claim.
     */
    int pullDirection = 0;
    /**
     * Sum of the whole-pixel moves applied in the current drag, negative when dragging up. It
     * becomes plus or minus pullThreshold after a switch and 0 after a snap back.
     */
    int offset = 0;
    private int iconMode = ICON_PRIMARY;
    private int indicatorMode = INDICATOR_PRIMARY;
    private boolean released = false;
    /**
     * While true, dispatchTouchEvent swallows every event, so no child sees touches.
     */
    boolean animating = false;

    public RecyclerPageLayout(Context context) {
        super(context);
        init(context);
    }

    public RecyclerPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerPageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        interpolator = new DecelerateInterpolator(2.0f);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // The switch threshold is the header height dimension in pixels.
        pullThreshold = context.getResources().getDimensionPixelSize(R.dimen.recycler_page_header_height);
    }

    /**
     * Runs an int animator from 0 to offset over the medium animation time and hands each frame to
     * a RecyclerOffsetUpdater built with this layout and the list. A null view does nothing.
     */
    void animateRecyclerOffset(final RecyclerView view, int offset) {
        if (view == null) {
            return;
        }

        view.setTag(0);
        final ValueAnimator animator = ValueAnimator.ofInt(0, offset);
        animator.setDuration(animDuration);
        animator.setInterpolator(interpolator);

        animator.addUpdateListener(new RecyclerOffsetUpdater(this, view));

        animator.start();
    }

    /**
     * Same animation as animateRecyclerOffset but for a plain view. It also attaches
     * PageAnimationEndListener and AnimationStateListener, both built with this layout.
     */
    void animateViewOffset(final View view, int offset) {
        if (view == null) {
            return;
        }

        view.setTag(0);
        final ValueAnimator animator = ValueAnimator.ofInt(0, offset);
        animator.setDuration(animDuration);
        animator.setInterpolator(interpolator);

        animator.addListener(new PageAnimationEndListener(this));

        animator.addUpdateListener(new ViewOffsetUpdater(this, view));

        animator.addListener(new AnimationStateListener(this));

        animator.start();
    }

    /**
     * Moves the target pullThreshold further in the drag direction. Example: threshold 100 and an
     * upward drag left at offset -150 give originOffset 150. The animator runs from 0 to 50, which
     * agrees with the caller then setting offset to -100.
     */
    private void startPullAnimation(View view, int originOffset, int direction) {
        int offset = originOffset;
        if (direction <= 0) {
            offset -= pullThreshold;
        } else {
            offset += pullThreshold;
        }
        if (view instanceof RecyclerView) {
            animateRecyclerOffset((RecyclerView) view, offset);
        } else {
            animateViewOffset(view, offset);
        }
        // start the icon animation
        startIconAnimation();
    }

    /**
     * Scans only until a RecyclerView has been found, picking up the top_layout and preview_layout
     * children in the same pass. If there is no RecyclerView child, the scan repeats on every
     * measure.
     */
    private void findChildViews() {

        if (recyclerView == null) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                if (v instanceof RecyclerView) {
                    recyclerView = (RecyclerView) v;
                } else if (v.getId() == R.id.top_layout) {
                    topView = v;
                } else if (v.getId() == R.id.preview_layout) {
                    bottomView = v;
                }
            }
        }
    }

    /**
     * Cancels any running icon animator first. An upward drag animates an indicator view and any
     * other drag an icon view; the matching mode picks primary or secondary.
     */
    private void startIconAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        View animationView = null;
        int currentIconMode = ICON_PRIMARY;

        if (pullDirection < 0) {
            animationView = indicatorMode == INDICATOR_PRIMARY ? topIndicatorView : bottomIndicatorView;
            currentIconMode = indicatorMode;
        } else {
            animationView = iconMode == ICON_PRIMARY ? primaryIconView : secondaryIconView;
            currentIconMode = iconMode;
        }

        if (currentIconMode == ICON_PRIMARY) {
            // Primary mode turns the view one full rotation every 5 seconds.
            animator = ObjectAnimator.ofFloat(animationView, "rotation", 0.0f, 360.0f);
            animator.setDuration(5000);
        } else if (currentIconMode == ICON_SECONDARY) {
            // Secondary mode drives the controller's twinkle property up to 2 and back to 0 over 3
            // seconds. ObjectAnimator finds the property through its name, and a
            // PauseOnCancelListener holding the controller is attached.
            TwinkleDotsController controller = new TwinkleDotsController(animationView);
            animator = ObjectAnimator.ofFloat(controller, "twinkle", 0.0f, 1.0f, 2.0f, 1.0f, 0.0f);
            animator.setDuration(3000);
            animator.addListener(new PauseOnCancelListener(this, controller));
        }

        // Any other mode leaves animator null, so nothing starts. Otherwise the animation repeats
        // until it is cancelled by the next call or by resetScroll.
        if (animator != null) {
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();

        }
    }

    /**
     * The delay equals the offset animations' duration.
     */
    public void scheduleReset() {
        postDelayed(new PageSettleRunnable(this), animDuration);
    }

    /**
     * Relies on onFinishInflate having found primary_icon and secondary_icon. Any mode other than
     * 1 shows the secondary icon.
     */
    public void setIconMode(int mode) {
        if (mode == ICON_PRIMARY) {
            primaryIconView.setVisibility(VISIBLE);
            secondaryIconView.setVisibility(GONE);
        } else {
            primaryIconView.setVisibility(GONE);
            secondaryIconView.setVisibility(VISIBLE);
        }
        iconMode = mode;
    }

    public void setListener(PageChangeCallback cb) {
        listener = cb;
    }

    /**
     * Scrolls the list back by its current vertical scroll offset, which returns it to the top,
     * and clears offset. The icon animator is cancelled but stays referenced.
     */
    public void resetScroll() {
        recyclerView.scrollBy(0, -recyclerView.computeVerticalScrollOffset());
        offset = 0;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Relies on the two indicator views found in onFinishInflate. Any mode other than 1 shows the
     * bottom one.
     */
    public void setIndicatorMode(int mode) {
        if (mode == INDICATOR_PRIMARY) {
            topIndicatorView.setVisibility(VISIBLE);
            bottomIndicatorView.setVisibility(GONE);
        } else {
            topIndicatorView.setVisibility(GONE);
            bottomIndicatorView.setVisibility(VISIBLE);
        }
        indicatorMode = mode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtils.logDebug("RecyclerPageLayout", "animating: " + animating);
        // Returning true without dispatching consumes the event here.
        if (animating) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setIconMode and setIndicatorMode use these views directly, so a layout without these ids
        // must not call them.
        primaryIconView = findViewById(R.id.primary_icon);
        secondaryIconView = findViewById(R.id.secondary_icon);
        topIndicatorView = findViewById(R.id.top_layout_indicator);
        bottomIndicatorView = findViewById(R.id.preview_layout_indicator);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || recyclerView == null || recyclerView.getChildCount() == 0) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears the claim and records the start point, which is used both
                // for the distance check and for per-event deltas.
                intercepting = false;
                downRawY = ev.getRawY();
                lastRawY = downRawY;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float yDiff = ev.getRawY() - downRawY;
                // An upward drag counts only once the list cannot scroll further down. A downward
                // drag needs the list at its top and getState() to return 1, and that cast needs
                // the list to be a CoverRecyclerView.
                boolean touchUp = yDiff < 0 && !ViewCompat.canScrollVertically(recyclerView, 1);
                //noinspection deprecation
                boolean touchDown = yDiff > 0 && !ViewCompat.canScrollVertically(recyclerView, -1)
                        && (((CoverRecyclerView) recyclerView).getState() == 1);
                // Distance is measured from the down point, not from the last event, and the
                // direction is set only once per gesture. Example: with a 16 px slop, a 20 px
                // upward move claims the drag with pullDirection -1.
                if ((touchUp || touchDown) && Math.abs(yDiff) > touchSlop && !intercepting) {
                    intercepting = true;
                    pullDirection = yDiff < 0 ? -1 : 1;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                break;
        }

        // Returning true takes the gesture from the list, and later events then arrive in
        // onTouchEvent.
        return intercepting;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal FrameLayout pass, the list is measured again at exactly the padded
        // content size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findChildViews();
        if (recyclerView == null) {
            return;
        }
        int contentWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        recyclerView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Without a claimed drag, the default FrameLayout handling applies.
        if (!intercepting) {
            return super.onTouchEvent(ev);
        }

        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_MOVE:
                // This uses offset before the current move is added, so released lags the drag by
                // one event. Only an offset in the claimed direction counts.
                released = offset * pullDirection > pullThreshold;
                // The change is cut to whole pixels while lastRawY keeps the exact position, so
                // each event's fraction is dropped. Only the panel on the drag side moves, by the
                // same amount as the list's children.
                int change = (int) (ev.getRawY() - lastRawY);
                lastRawY = ev.getRawY();
                if (pullDirection < 0) {
                    topView.offsetTopAndBottom(change);
                } else {
                    bottomView.offsetTopAndBottom(change);
                    if (listener != null) {
                        // Progress is reported only for downward drags and is twice the offset's
                        // share of the threshold: offset 50 with threshold 100 gives 1.0. It uses
                        // offset before this move is added.
                        float progress = offset * 2.0f / pullThreshold;
                        listener.onScrollProgress(progress);
                    }
                }
                // Shifts the visible items without changing the list's scroll position.
                recyclerView.offsetChildrenVertical(change);
                offset += change;
                intercepting = true;
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                intercepting = false;
                // A switch animates the list and the panel on the drag side the rest of the way,
                // then sets offset to that end value.
                if (released) {
                    startPullAnimation(recyclerView, -offset, pullDirection);
                    if (pullDirection < 0) {
                        startPullAnimation(topView, -offset, pullDirection);
                        offset = -pullThreshold;
                    } else {
                        startPullAnimation(bottomView, -offset, pullDirection);
                        offset = pullThreshold;
                    }
                    released = false;
                    if (listener != null) {
                        listener.onPageSelected(pullDirection);
                    }
                } else {
                    // A snap back animates the panel and the list by -offset, for example 60 back
                    // to 0, then reports the direction.
                    if (pullDirection < 0) {
                        animateViewOffset(topView, -offset);
                    } else {
                        animateViewOffset(bottomView, -offset);
                    }
                    animateRecyclerOffset(recyclerView, -offset);
                    offset = 0;
                    if (listener != null) {
                        listener.onCoverScrollStateChanged(pullDirection);
                    }
                }
                // Up and cancel return false once the animations have been started.
                return false;
        }
        // Any other action during a claimed drag is consumed.
        return true;
    }

}
