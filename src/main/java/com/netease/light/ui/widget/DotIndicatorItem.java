/*
 * An ImageView that, once given an index, draws that index plus one in black over its image; -1
 * means nothing is drawn.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DotIndicatorItem extends ImageView {
    private int index = -1;

    public DotIndicatorItem(Context context) {
        super(context);
    }

    public DotIndicatorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotIndicatorItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void clearIndex() {
        index = -1;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (index != -1) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            int boxSize = w - 3;
            // Text size grows with digit count: width 13 and index 9 give box 10 and size 20, then
            // x = (13 - 10) / 2 = 1 in integer division and y = (h + 20) / 2.
            int textSize = boxSize * String.valueOf(index + 1).length();
            paint.setTextSize(textSize);
            paint.setColor(Color.BLACK);

            canvas.drawText(String.valueOf(index + 1), (w - textSize / 2) / 2, (h + textSize)/2,paint);
        }
    }
}
