/*
 * Paints a background colour, then a circle-cut overlay whose arc edge rises and falls with
 * offset. The radius, one and a half times the view height, is computed once on the first draw,
 * when the height is known from layout. The setters only store values; neither triggers a redraw.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * 有阴影的圆弧形控件
 */
public class ArcBottomShadowView extends View {

    private int backgroundColor;
    private int overlayColor;
    private int offset;
    private int radius;
    private int arcHeight;
    private boolean shadowEnabled;
    private boolean initialized;
    private Paint circlePaint;
    private Paint cutPaint;

    public ArcBottomShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowEnabled = true;
        initPaints();
    }

    /**
     * The background colour fills the view above the offset; the overlay colour is painted
     * outside the arc.
     */
    public void setColors(int backgroundColor, int overlayColor) {
        this.backgroundColor = backgroundColor;
        this.overlayColor = overlayColor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        cutPaint = new Paint();
        cutPaint.setAntiAlias(true);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    private void initGeometry() {
        initialized = true;
        // Computed once; a later size change keeps the radius from the first height.
        arcHeight = (int)(getHeight() * 1.5f);
        radius = arcHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized) {
            initGeometry();
        }
        int w = getWidth();
        int h = getHeight();
        // 先绘制背景色
        if (offset != 0) {
            canvas.save();
            // With offset n, only the top h - n rows get the background; for example, h 300 and
            // offset 100 fill rows 0 to 200.
            canvas.clipRect(0, 0, w, h - offset);
            canvas.drawColor(backgroundColor);
            canvas.restore();
        } else {
            canvas.drawColor(backgroundColor);
        }
        // 再绘制阴影
        if (shadowEnabled) {
            canvas.saveLayer(0, 0, w, h, circlePaint, Canvas.ALL_SAVE_FLAG);
            // With h 300 and offset 0, the radius is 450 and the centre is at y = -150, so the
            // circle's bottom touches y = 300. In general the bottom sits at h - offset.
            canvas.drawCircle(w / 2, h - radius - offset, radius, circlePaint);
            // The overlay layer uses SRC_OUT, so on restore the overlay colour survives only where
            // the circle was not drawn, outside the arc.
            canvas.saveLayer(0, 0, w, h, cutPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(overlayColor);
            canvas.restore();
            // The inner layer is restored first to apply SRC_OUT, then the outer layer to
            // composite the result onto the view.
            canvas.restore();
        }
    }
}
