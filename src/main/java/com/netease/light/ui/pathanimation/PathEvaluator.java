/*
 * Interpolates between two PathPoints for an animator, choosing the curve from the end point's
 * kind. Kind 2 evaluates a cubic Bézier from the start point through the end point's two control
 * points to the end point. Kind 1 moves linearly, and any other kind jumps straight to the end
 * point. The result is always a new point of kind 0.
 */
package com.netease.light.ui.pathanimation;

import android.animation.TypeEvaluator;

public class PathEvaluator implements TypeEvaluator<PathPoint> {

    public PathPoint evaluatePoint(float fraction, PathPoint startValue, PathPoint endValue) {
        float x = 0;
        float y = 0;
        if (endValue.kind == 2) {
            // 三阶贝塞尔曲线
            float oneMinusT = 1.0f - fraction;
            // At fraction 0.5 the weights are 1/8, 3/8, 3/8 and 1/8. With start x 0, controls 0
            // and 100, and end x 100, this gives x = 37.5 + 12.5 = 50.
            x = oneMinusT * oneMinusT * oneMinusT * (startValue.x)
                    + 3 * oneMinusT * oneMinusT * fraction * (endValue.control1X)
                    + 3 * oneMinusT * fraction * fraction * (endValue.control2X)
                    + fraction * fraction * fraction * (endValue.x);

            y = oneMinusT * oneMinusT * oneMinusT * (startValue.y)
                    + 3 * oneMinusT * oneMinusT * fraction * (endValue.control1Y)
                    + 3 * oneMinusT * fraction * fraction * (endValue.control2Y)
                    + fraction * fraction * fraction * (endValue.y);
        } else if (endValue.kind == 1) {
            // 直线
            x = (startValue.x + (fraction * (endValue.x - startValue.x)));
            // Example: start y 10, end y 30 and fraction 0.25 give 10 + 0.25 * 20 = 15.
            y = (startValue.y + (fraction * (endValue.y - startValue.y)));
        } else {
            // Kind 0, or any unknown kind, ignores fraction and returns the end position at once.
            x = endValue.x;
            y = endValue.y;
        }
        return PathPoint.ofPoint(x, y);
    }

    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue, PathPoint endValue) {
        return evaluatePoint(fraction, startValue, endValue);
    }
}
