/*
 * Lays out tab views in a row and draws a colored underline below the selected one.
 * setScrollPosition stores the selected index and the fraction scrolled toward the next tab.
 * onDraw uses that fraction to slide the underline's edges and blend its color between the two
 * tabs. Colors come from a ColorCycle that repeats by position. With the child indicator on, the
 * underline spans only each tab's title view found through titleViewId.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int indicatorThickness;
    private final Paint indicatorPaint;

    private final int bottomBorderColor;
    private final ColorCycle defaultColors;
    private ColorProvider colorProvider;
    private int titleViewId;
    private boolean childIndicatorEnabled;

    private int selectedPosition;
    private float positionOffset;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; turning that off lets the underline be painted.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        // The alpha (byte) (255 * 0.15f) comes to 38 and is applied to the theme's foreground
        // color.
        bottomBorderColor = withAlpha(themeForegroundColor, (byte) (255 * 0.15f));
        defaultColors = new ColorCycle();
        // A single color, so every tab uses it until setIndicatorColors is called.
        defaultColors.setColors(0xFF33B5E5);

        bottomBorderThickness = (int) (0 * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        // 2 dp in pixels, for example 4 at density 2.
        indicatorThickness = (int) (2 * density);
        indicatorPaint = new Paint();
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        //noinspection ResourceType
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Each channel is weighted by ratio toward color1: reds of 200 and 100 at ratio 0.25 give
        // 125. Alpha is not blended, and the result is opaque.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    public void setTitleViewId(int titleViewId) {
        this.titleViewId = titleViewId;
    }

    /**
     * The position must be below the child count, because onDraw reads that child without a null
     * check.
     */
    void setScrollPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    public void setChildIndicatorEnabled(boolean enabled) {
        childIndicatorEnabled = enabled;
    }

    void setIndicatorColors(int... colors) {
        // Make sure that the custom provider is removed
        colorProvider = null;
        defaultColors.setColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        final ColorProvider provider;
        if (colorProvider != null) {
            provider = colorProvider;
        } else {
            provider = defaultColors;
        }

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            // Title bounds are relative to the tab, so the left edge moves in by titleLeft and the
            // right edge by the tab width minus titleRight. Example: tab 100 to 300 and title 40
            // to 160 give 140 to 260. Every tab must contain titleViewId while this is on.
            if (childIndicatorEnabled) {
                View childTitle = selectedTitle.findViewById(titleViewId);
                final int titleLeft = childTitle.getLeft();
                final int titleRight = childTitle.getRight();

                left += titleLeft;
                //右侧需要减去字串文本与x轴坐标终点的间距
                right -= (selectedTitle.getWidth() - titleRight);
            }
            int color = provider.getColor(selectedPosition);

            // Blending and sliding happen only mid-scroll and only when a next tab exists.
            if (positionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = provider.getColor(selectedPosition + 1);
                if (color != nextColor) {
                    // With this argument order, positionOffset is the weight of the next tab's
                    // color.
                    color = blendColors(nextColor, color, positionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                int nextTitleLeft = nextTitle.getLeft();
                int nextTitleRight = nextTitle.getRight();
                if (childIndicatorEnabled) {
                    View childTitle = nextTitle.findViewById(titleViewId);
                    final int titleLeft = childTitle.getLeft();
                    final int titleRight = childTitle.getRight();

                    nextTitleLeft += titleLeft;
                    nextTitleRight -= (nextTitle.getWidth() - titleRight);
                }

                // Linear interpolation: at offset 0.5, a left of 140 and a next left of 340 give
                // 240.
                left = (int) ((positionOffset * nextTitleLeft)
                        + ((1.0f - positionOffset) * left));
                right = (int) ((positionOffset * nextTitleRight)
                        + ((1.0f - positionOffset) * right));
            }

            indicatorPaint.setColor(color);

            // The underline fills the bottom indicatorThickness pixels of the strip.
            canvas.drawRect(left, height - indicatorThickness, right,
                    height, indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
    }
}
