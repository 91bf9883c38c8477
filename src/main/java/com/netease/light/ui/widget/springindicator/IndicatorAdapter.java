package com.netease.light.ui.widget.springindicator;

/**
 * Implemented by a pager adapter whose pages are not all shown by a SpringIndicator: only the first
 * getIndicatorCount() pages get a dot.
 */
public interface IndicatorAdapter {
    int getIndicatorCount();
}
