package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.light.app.BaseApplication;
import com.netease.light.util.DensityUtils;

/**
 * 有阴影的圆弧形控件
 * Below an arc that sags from fillTop at the edges to totalHeight at the centre it fills with the
 * paint colour; the arc flattens as fillTop comes down to totalHeight.
 */
public class FlatteningArcShadowView extends View {

    /**
     * Default arc depth of 18dp, resolved once from the application context.
     */
    private final static int arcDepth = DensityUtils.dp2px(BaseApplication.getInstance(), 18);

    private Path path;
    private int fillColor;
    private int fillTop;
    private int targetTop;
    private int totalHeight;
    private Paint fillPaint;
    private RectF arcBounds = new RectF();

    public FlatteningArcShadowView(Context context) {
        this(context, null);
    }

    public FlatteningArcShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    private void buildPath() {
        path.reset();
        int w = getWidth();
        int h = getHeight();
        path.moveTo(0, fillTop);

        // onDraw only builds the path when the sag is > 0.
        int sag = totalHeight - fillTop;
        // Integer division happens before the float conversion. For w=1080, sag=54:
        // chordDistance=2700-27=2673, radius=2727.
        float chordDistance = (w * w / (8 * sag) - sag / 2);
        float radius = sag + chordDistance;
        // The chord end's angle below horizontal. With the example numbers it is about 78.6
        // degrees.
        float chordAngle = (float)Math.toDegrees(Math.asin(chordDistance / radius));
        float left = w / 2 - radius;
        float top = totalHeight - 2 * radius;
        arcBounds.set(left, top, (left + 2 * radius), (top + 2 * radius));
        float startAngle = 180 - chordAngle;
        // The sweep comes out negative (2 * chordAngle - 180, about -22.8 in the example). The arc
        // runs through the bottom point at y = totalHeight.
        float sweepAngle = 180 - 2 * startAngle;
        path.addArc(arcBounds, startAngle, sweepAngle);

        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
    }

    public int getTargetTop() {
        return targetTop;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setPaintColor(int color) {
        fillPaint.setColor(color);
    }

    public void setFillTop(int top) {
        // Clamped so fillTop never passes totalHeight. Call setTotalHeight first, because it
        // overwrites fillTop.
        this.fillTop = Math.min(top, totalHeight);
    }

    public void setTotalHeight(int totalHeight) {
        this.totalHeight = totalHeight;
        // Resets fillTop to arcDepth above the bottom and records that as the resting targetTop.
        this.fillTop = this.totalHeight - arcDepth;
        this.targetTop = fillTop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(fillColor);
        // With no sag left, a flat rectangle is drawn and the arc path is skipped.
        if (totalHeight <= fillTop) {
            canvas.drawRect(0, fillTop, getWidth(), getHeight(), fillPaint);
            return;
        }
        buildPath();
        canvas.drawPath(path, fillPaint);
    }
}
