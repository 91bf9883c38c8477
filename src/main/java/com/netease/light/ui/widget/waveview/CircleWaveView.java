/*
 * Draws a tinted disc, fills it from its bottom up to the progress percent with two sine waves
 * clipped to the disc, and then strokes a border over both. setProgress clamps the level and
 * redraws. startWave records a start time only when not already waving, and onDraw turns the time
 * elapsed since then into the wave phase. While waving with a partly filled circle, each onDraw
 * schedules the next frame. The loop stops by itself at 0 or 100 percent, or when detaching clears
 * waving, and a later startWave restarts the phase from zero.
 */
package com.netease.light.ui.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * A circle filled with water up to a percent of its height. After startWave the surface rolls as
 * two waves until the view leaves the window.
 */
public class CircleWaveView extends View {

    private static final int CIRCLE_COLOR = 0x1a000000;
    private static final int BORDER_COLOR = 0x66feb825;
    private static final int FRONT_WAVE_COLOR = 0xfffeb825;
    private static final int BACK_WAVE_COLOR = 0x80feb825;
    /**
     * Time for a wave to roll one full length.
     */
    private static final long WAVE_PERIOD = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final Path wavePath = new Path();
    private final float borderWidth;

    private int progress;
    private boolean waving;
    private long waveStartTime;

    public CircleWaveView(Context context) {
        this(context, null);
    }

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two density-independent pixels converted to screen pixels.
        borderWidth = 2 * getResources().getDisplayMetrics().density;
    }

    /**
     * @param percent the water level, clamped to 0..100
     */
    public void setProgress(int percent) {
        progress = Math.min(Math.max(percent, 0), 100);
        invalidate();
    }

    public void startWave() {
        if (!waving) {
            waving = true;
            waveStartTime = AnimationUtils.currentAnimationTimeMillis();
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        waving = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The whole border width is taken off so the stroke, centred on the radius, stays inside
        // the padded area; a view too small for that draws nothing.
        float radius = Math.min(width, height) / 2f - borderWidth;
        if (radius <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CIRCLE_COLOR);
        canvas.drawCircle(centerX, centerY, radius, paint);

        if (progress > 0) {
            float phase = 0;
            if (waving) {
                long elapsed = AnimationUtils.currentAnimationTimeMillis() - waveStartTime;
                // The phase cycles 0..2π once per period: elapsed 2500 gives 500 % 2000 = 500, a
                // quarter period, so phase π/2.
                phase = (float) (2 * Math.PI * (elapsed % WAVE_PERIOD) / WAVE_PERIOD);
            }
            // A full circle is flat: no wave shows above the brim.
            float amplitude = progress < 100 ? radius * 0.08f : 0;
            // Maps 0..100 percent from the disc's bottom to its top: with centerY 100, radius 50
            // and progress 25, level is 150 - 25 = 125.
            float level = centerY + radius - 2 * radius * progress / 100f;
            // Save and restore confine the clip to the two waves, so the border drawn later is not
            // clipped.
            canvas.save();
            clipPath.reset();
            clipPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
            // The back wave is offset by π so its crests fall under the front wave's troughs; it
            // is drawn first so the front wave covers it.
            drawWave(canvas, centerX - radius, 2 * radius, centerY + radius, level, amplitude,
                    phase + (float) Math.PI, BACK_WAVE_COLOR);
            drawWave(canvas, centerX - radius, 2 * radius, centerY + radius, level, amplitude,
                    phase, FRONT_WAVE_COLOR);
            canvas.restore();
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(BORDER_COLOR);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Frames are requested only while the surface can move; at 100 the amplitude is zero, so
        // the phase has no effect.
        if (waving && progress > 0 && progress < 100) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * One wave length spans the circle's width; the water below the surface is filled down to
     * bottom.
     */
    private void drawWave(Canvas canvas, float left, float size, float bottom, float level,
                          float amplitude, float phase, int color) {
        wavePath.reset();
        wavePath.moveTo(left, bottom);
        // The path starts at the bottom-left, runs along the surface in 32 segments, returns at
        // the bottom-right and closes, making a filled body of water.
        int steps = 32;
        for (int i = 0; i <= steps; i++) {
            float x = left + size * i / steps;
            // As i runs 0..steps, the angle covers exactly one 2π cycle across the width.
            float y = level + amplitude * (float) Math.sin(2 * Math.PI * i / steps + phase);
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(left + size, bottom);
        wavePath.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawPath(wavePath, paint);
    }
}
