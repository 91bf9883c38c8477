/*
 * Callers give it bounds and call showPeriod, which picks the fill colour, stores the date text
 * and asks for a redraw. draw then paints a circle fitted to the shorter side of the bounds and,
 * when there is text, centres the text below the middle. Alpha and colour filter go to both
 * paints, so fading or tinting the badge changes circle and text alike.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The round badge behind the daily report's calendar icon. Its colour tells the period (type 1 is
 * the morning report, any other the evening one) and it carries the report's date near its
 * bottom edge. Nothing is drawn until showPeriod is called.
 */
public class EncourageBadgeDrawable extends Drawable {

    private static final int MORNING_COLOR = 0xfffeb825;
    private static final int EVENING_COLOR = 0xff3d4a6b;
    private static final int TEXT_COLOR = 0xffffffff;

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minTextSize;
    private String dateText;
    private boolean shown;

    public EncourageBadgeDrawable(Context context) {
        // Text never goes below 10sp, turned into pixels with the user's font scale, so small
        // badges keep readable dates.
        minTextSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;
        badgePaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void showPeriod(int type, String dateText) {
        badgePaint.setColor(type == 1 ? MORNING_COLOR : EVENING_COLOR);
        this.dateText = dateText;
        shown = true;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (!shown || bounds.isEmpty()) {
            return;
        }
        // The circle fits the shorter side: bounds of 200 by 120 give radius 60, centred in the
        // box.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        if (dateText != null && dateText.length() > 0) {
            // Size is a quarter of the radius unless that is under the minimum, so radius 60 gives
            // 15px. The baseline sits 0.7 radius below centre, 42px here, which keeps the text
            // inside the circle.
            textPaint.setTextSize(Math.max(radius * 0.25f, minTextSize));
            canvas.drawText(dateText, centerX, centerY + radius * 0.7f, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        badgePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        badgePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because everything outside the circle stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}
