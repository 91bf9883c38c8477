package com.netease.light.ui.widget;

/**
 * Set of colors for use with {@link ColorProvider}
 */
class ColorCycle implements ColorProvider {

    private int[] colors;

    @Override
    public final int getColor(int position) {
        // Positions wrap: with 3 colors, position 4 uses colors[1]. An empty array throws
        // ArithmeticException.
        return colors[position % colors.length];
    }

    void setColors(int... colors) {
        this.colors = colors;
    }

}
