/*
 * Draws its Fresco image scaled about the view's centre by a stored factor, without changing the
 * view's own size. A scale within 0.000001 of 1 draws directly and skips the save, scale and
 * restore. setScale does not trigger a redraw.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可以以中心为原点缩放绘制内容的DraweeView
 */
public class ArticlePageHeaderDraweeView extends SimpleDraweeView {

    private float scale = 1;

    public ArticlePageHeaderDraweeView(Context context) {
        super(context);
    }

    public ArticlePageHeaderDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Math.abs(scale - 1) < 0.000001f) {
            super.onDraw(canvas);
        } else {
            canvas.save();
            canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
