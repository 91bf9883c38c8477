/*
 * Draws a Fresco image clipped to a large circle whose centre follows offset, so the bottom edge
 * shows as an arc, with an optional dark shadow over the image. onMeasure sets the range:
 * maxOffset is 0 and minOffset is a negative value derived from the width. moveOffset clamps into
 * that range. At minOffset, the image is drawn plainly, with no mask or shadow. The setters only
 * store values and never invalidate.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 实现圆弧效果的ImageView，使得内容呈现在圆形内部
 */
public class ArcBottomDraweeView extends SimpleDraweeView {

    private int offset;
    private int minOffset;
    private int maxOffset;
    private Paint maskPaint;
    private Paint shadowPaint;
    private boolean boundsPending;
    private boolean shadowVisible;
    private float scale = 1;

    public ArcBottomDraweeView(Context context) {
        this(context, null);
    }

    public ArcBottomDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boundsPending = true;
        shadowVisible = true;
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public int getMinOffset() {
        return minOffset;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public float getScale() {
        return scale;
    }

    public void moveOffset(int offsetDiff) {
        offset += offsetDiff;
        // Example: with minOffset -10303, offset -10000 and diff -500, the sum -10500 clamps to
        // -10303.
        offset = Math.min(Math.max(offset, minOffset), maxOffset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At minOffset the image draws straight through, skipping both layers, the mask and the
        // shadow.
        if (offset == minOffset) {
            canvas.save();
            super.onDraw(canvas);
            canvas.restore();
        } else {
            int w = getWidth();
            int h = getHeight();
            // The first layer collects the image and the shadow; shadowPaint has no xfermode, so
            // on restore it composites normally.
            canvas.saveLayer(0, 0, w, h, shadowPaint, Canvas.ALL_SAVE_FLAG);
            canvas.save();
            super.onDraw(canvas);
            if (this.shadowVisible) {
                // Alpha 76 of 255 is about 30% black over the image.
                canvas.drawARGB(76, 0, 0, 0);
            }
            canvas.restore();
            // The mask layer uses DST_IN, so when it is restored only the pixels of the image
            // layer inside the circle remain.
            canvas.saveLayer(0, 0, w, h, maskPaint, Canvas.ALL_SAVE_FLAG);
            // The centre is at y = offset and the radius is h - offset, so the circle's lowest
            // point is at y = h. For example, h 600 with offset 0 gives radius 600 centred on the
            // top edge.
            canvas.drawCircle(w / 2, offset, h - offset, shadowPaint);
            canvas.restore();
            // The restores close the mask layer first, then the image layer, which applies the
            // clipped result to the view.
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);// 先得到当前大小
        // The shown code only ever sets boundsPending to true, so the range is recomputed on each
        // measure pass.
        if (boundsPending) {
            maxOffset = 0;
            // This is the distance at which half the width subtends 3 degrees; a width of 1080
            // gives 1080 / (2 * 0.0524) ≈ 10303, so minOffset is -10303 after truncation.
            minOffset = (int)-(getMeasuredWidth() / (2 * Math.tan(Math.toRadians(3))));
        }
    }
}
