package com.netease.light.ui.calendaranim;

import android.view.View;

import com.netease.light.R;

/**
 * Helper class to control the three dots twinkle animation.
 */
public class TwinkleDotsController {

    private View firstDot;
    private View secondDot;
    private View thirdDot;

    public TwinkleDotsController(View view) {
        firstDot = view.findViewById(R.id.first_dot);
        secondDot = view.findViewById(R.id.second_dot);
        thirdDot = view.findViewById(R.id.third_dot);
    }

    //动画暂停时各dot的显示初始状态
    public void setPauseStatus() {
        firstDot.setAlpha(1.0f);
        secondDot.setAlpha(0.8f);
        thirdDot.setAlpha(0.5f);
    }

    /**
     * The parameter would be in [0, 2].Value from 0 to 1 means first dot dismissing
     * while second dot appearing and value from 1 to 2 means second dot dismsssing
     * while third dot appearing.
     * @param progress progress of the animator
     */
    public void setTwinkle(float progress) {
        // Values outside [0, 2) leave all dots unchanged. For example, 0.25 gives alphas 0.75,
        // 0.25, 0, and 1.5 gives 0, 0.5, 0.5.
        if (progress >= 0 && progress <1) {
            firstDot.setAlpha(1 - progress);
            secondDot.setAlpha(progress);
            thirdDot.setAlpha(0);
        } else if (progress >= 1 && progress < 2) {
            firstDot.setAlpha(0);
            secondDot.setAlpha(2 - progress);
            thirdDot.setAlpha(progress - 1);
        }
    }

}
