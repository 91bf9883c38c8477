/*
 * Holds one point of an animation path: its coordinates, a kind that PathEvaluator reads to choose
 * a jump, a line or a cubic curve, and two control points used only for the curve.
 */
package com.netease.light.ui.pathanimation;

public class PathPoint {
    float x, y,control1X,control1Y,control2X,control2Y;

    int kind;

    private PathPoint(int kind, float x, float y) {
        this.kind = kind;
        this.x = x;
        this.y = y;
    }

    public static PathPoint ofPoint(float x, float y) {
        return new PathPoint(0, x, y);
    }
}
