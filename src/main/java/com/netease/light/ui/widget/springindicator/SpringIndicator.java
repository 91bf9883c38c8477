package com.netease.light.ui.widget.springindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import java.util.Arrays;

/**
 * A row of dots, one per page that the pager adapter counts through IndicatorAdapter (every page
 * otherwise). A read page's dot is lit. The current page is marked by a spring: a blob whose head
 * runs to the next dot in the first half of a page scroll and whose foot follows in the second.
 * It becomes the pager's page change listener and forwards every event to the one set here.
 */
public class SpringIndicator extends View implements ViewPager.OnPageChangeListener {

    private static final int READ_COLOR = 0xfffeb825;
    private static final int UNREAD_COLOR = 0x33000000;
    private static final int SPRING_COLOR = 0xff545454;
    private static final long POP_DURATION = 400;

    private final float dotRadius;
    private final float springRadius;
    private final float dotSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path springPath = new Path();
    private final Interpolator popInterpolator = new OvershootInterpolator(3f);

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * One entry per dot; its length is the dot count.
     */
    private boolean[] readItems = new boolean[0];
    private int position;
    private float positionOffset;
    /**
     * The dot that pops in after being marked read with animation, or -1.
     */
    private int popIndex = -1;
    private long popStartTime;

    public SpringIndicator(Context context) {
        this(context, null);
    }

    public SpringIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        springRadius = 5 * density;
        dotSpacing = 16 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Replaces the pager's page change listener with this indicator and builds the dots.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(this);
            position = viewPager.getCurrentItem();
        }
        refresh();
    }

    /**
     * Re-reads the dot count from the pager's adapter. Read marks of dots that remain are kept.
     */
    public void refresh() {
        int count = 0;
        if (viewPager != null && viewPager.getAdapter() != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            count = adapter instanceof IndicatorAdapter
                    ? ((IndicatorAdapter) adapter).getIndicatorCount() : adapter.getCount();
        }
        if (count != readItems.length) {
            readItems = Arrays.copyOf(readItems, count);
            requestLayout();
        }
        invalidate();
    }

    public void setItemRead(int index, boolean read) {
        setItemRead(index, read, false);
    }

    /**
     * An index without a dot is ignored. With animate, a dot that turns read pops in.
     */
    public void setItemRead(int index, boolean read, boolean animate) {
        if (index < 0 || index >= readItems.length) {
            return;
        }
        if (animate && read && !readItems[index]) {
            popIndex = index;
            popStartTime = AnimationUtils.currentAnimationTimeMillis();
        }
        readItems[index] = read;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            position = viewPager.getCurrentItem();
            positionOffset = 0;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = readItems.length;
        int width = getPaddingLeft() + getPaddingRight()
                + (count > 0 ? (int) ((count - 1) * dotSpacing + 2 * springRadius) + 1 : 0);
        int height = getPaddingTop() + getPaddingBottom() + (int) (2 * springRadius) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = readItems.length;
        if (count == 0) {
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float startX = getPaddingLeft() + (contentWidth - (count - 1) * dotSpacing) / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;

        float popFraction = 1f;
        if (popIndex >= 0) {
            popFraction = (AnimationUtils.currentAnimationTimeMillis() - popStartTime) / (float) POP_DURATION;
        }
        for (int i = 0; i < count; i++) {
            float radius = dotRadius;
            if (i == popIndex && popFraction < 1f) {
                radius *= popInterpolator.getInterpolation(Math.max(popFraction, 0f));
            }
            paint.setColor(readItems[i] ? READ_COLOR : UNREAD_COLOR);
            canvas.drawCircle(startX + i * dotSpacing, centerY, radius, paint);
        }
        if (position >= 0 && position < count) {
            drawSpring(canvas, startX, centerY, count);
        }
        if (popIndex >= 0) {
            if (popFraction < 1f) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                popIndex = -1;
            }
        }
    }

    /**
     * The head leads in the first half of the scroll and the foot follows in the second. The
     * waist between them is narrowest half way, when the spring is stretched most.
     */
    private void drawSpring(Canvas canvas, float startX, float centerY, int count) {
        float gap = position + 1 < count ? dotSpacing : 0;
        float headFraction = positionOffset < 0.5f ? positionOffset * 2f : 1f;
        float footFraction = positionOffset < 0.5f ? 0f : (positionOffset - 0.5f) * 2f;
        float baseX = startX + position * dotSpacing;
        float headX = baseX + gap * headFraction;
        float footX = baseX + gap * footFraction;
        float stretch = (float) Math.sin(Math.PI * positionOffset);
        float headRadius = springRadius * (1f - 0.2f * stretch);
        float footRadius = springRadius * (1f - 0.5f * stretch);
        float midX = (headX + footX) / 2f;
        float waist = Math.min(headRadius, footRadius) * (1f - 0.6f * stretch);

        paint.setColor(SPRING_COLOR);
        springPath.reset();
        springPath.moveTo(footX, centerY - footRadius);
        springPath.quadTo(midX, centerY - waist, headX, centerY - headRadius);
        springPath.lineTo(headX, centerY + headRadius);
        springPath.quadTo(midX, centerY + waist, footX, centerY + footRadius);
        springPath.close();
        canvas.drawPath(springPath, paint);
        canvas.drawCircle(footX, centerY, footRadius, paint);
        canvas.drawCircle(headX, centerY, headRadius, paint);
    }
}
