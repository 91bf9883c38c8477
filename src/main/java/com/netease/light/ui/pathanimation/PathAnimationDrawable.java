/*
 * Draws a white stroked arc around the canvas centre, with the launcher icon centred and a fixed
 * caption below it, and animates the arc's sweep from 0 to 360 degrees. A ValueAnimator sends each
 * value to onAnimationUpdate, which stores it in the activity's angle field and invalidates the
 * drawable. draw reads that field, so the drawable and the activity share the sweep. The icon is
 * decoded and the text paint is built anew on every draw.
 */
package com.netease.light.ui.pathanimation;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.netease.light.R;
import com.netease.light.util.DensityUtils;

class PathAnimationDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener {
    private Paint paint;
    private Path path = new Path();
    final PathAnimationActivity activity;
    private ValueAnimator animator;

    public PathAnimationDrawable(PathAnimationActivity activity) {
        this.activity = activity;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    /**
     * Each call cancels the running animator, then builds and starts a new one: 0 to 360 over one
     * second.
     */
    public void startAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(1000);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        float centreX = canvas.getWidth() / 2.0F;
        float centreY = canvas.getHeight() / 2.0F;

        // The bounds form a 600 px square centred on the canvas, whatever the density; on a
        // 1080x1920 canvas they span x 240 to 840 and y 660 to 1260.
        RectF arcBounds = new RectF(centreX - 300, centreY - 300, centreX + 300, centreY + 300);
        // The arc starts at 0 degrees (the 3 o'clock position) and sweeps clockwise by angle. With
        // useCenter false, only the curve is stroked, not a wedge.
        canvas.drawArc(arcBounds, 0, activity.angle, false, paint);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        int width = icon.getWidth();
        int height = icon.getHeight();
        // width / 2 is integer division; an icon 144 px wide is shifted left by 72 px from the
        // centre.
        canvas.drawBitmap(icon, centreX - width / 2, centreY - height / 2, paint);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(DensityUtils.dp2px(activity.getApplicationContext(), 10));
        textPaint.setColor(Color.WHITE);
        // The text starts at the icon's left edge, with its baseline 50 px below the icon's
        // bottom.
        canvas.drawText("轻享日报  04.17", centreX - width / 2, centreY + height / 2 + 50, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ofInt produces Integer values, so the cast unboxes. invalidateSelf asks the hosting view
        // to redraw with the new angle.
        activity.angle = (int)animation.getAnimatedValue();
        invalidateSelf();
    }
}
