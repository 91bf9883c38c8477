/*
 * Manages the ten icons laid out by encourage_circles, each set up with its number 1 to 10, its
 * zero-based index as tag and a click listener. updateIconStates and setVisibleCount decide how
 * many icons show and whether each shows a number or an icon. popRandomIcons scales chosen labels
 * in and animateAllIcons sends every icon toward one point, both staggered by delayStep with the
 * emit flag set only for the last. Started sets are kept so reset() can cancel them along with
 * each icon's own animations.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.netease.light.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Custom ViewGroup class including 10 {@link com.netease.light.ui.widget.EncourageIconView} elements. Providing various animation interface.
 */
public class EncourageSmallCirclesLayout extends RelativeLayout {

    public static int delayStep = 100;
    /**
     * Computed once when the class loads, 100 * 10 = 1000 ms, so later changes to delayStep do not
     * change it.
     */
    public static final int totalDuration = delayStep * 10;

    private EncourageIconView[] icons = new EncourageIconView[10];
    /**
     * Scratch buffer reused for window coordinates.
     */
    private int[] location = new int[2];
    private List<Animator> animators = new ArrayList<>();

    private int iconCount = 10;

    public EncourageSmallCirclesLayout(Context context) {
        this(context, null);
    }

    public EncourageSmallCirclesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.encourage_circles, this, true);
        setGravity(Gravity.CENTER_HORIZONTAL);
        bindIcons();
    }

    private void animateIconOut(boolean emit, EncourageIconView icon,
            long startDelay, int stopX, int stopY, int radius) {
        // The move starts at the icon's centre in window coordinates: an icon at (100, 200) sized
        // 40 by 40 starts at (120, 220).
        icon.getLocationInWindow(location);
        ValueAnimator translateAnimator = icon.buildMoveAnimator(location[0]
                + icon.getWidth() / 2, location[1] + icon.getHeight() / 2,
                stopX, stopY, 400);
        ValueAnimator scaleAnimator = icon.buildScaleAnimator(1f, 0f,
                radius, totalDuration);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both begin together after the delay, but the scale lasts totalDuration (1000 ms) against
        // 400 ms for the move.
        animatorSet.play(scaleAnimator).with(translateAnimator);
        animatorSet.setStartDelay(startDelay);
        animatorSet.start();
        animators.add(animatorSet);
        RunCircleEndListener listener = new RunCircleEndListener(this,emit);
        // The end listener sits on the longer scale animator, so it fires when the icon has fully
        // shrunk.
        scaleAnimator.addListener(listener);
    }

    private void bindIcons() {
        icons[0] = (EncourageIconView) findViewById(R.id.encourage_1);
        icons[1] = (EncourageIconView) findViewById(R.id.encourage_2);
        icons[2] = (EncourageIconView) findViewById(R.id.encourage_3);
        icons[3] = (EncourageIconView) findViewById(R.id.encourage_4);
        icons[4] = (EncourageIconView) findViewById(R.id.encourage_5);
        icons[5] = (EncourageIconView) findViewById(R.id.encourage_6);
        icons[6] = (EncourageIconView) findViewById(R.id.encourage_7);
        icons[7] = (EncourageIconView) findViewById(R.id.encourage_8);
        icons[8] = (EncourageIconView) findViewById(R.id.encourage_9);
        icons[9] = (EncourageIconView) findViewById(R.id.encourage_10);
        for (int i = 0; i < icons.length; i++) {
            EncourageIconView icon = icons[i];
            icon.setText(String.valueOf(i + 1));
            icon.setShowText(true);
            icon.setTag(i);
            icon.setOnClickListener(new SmallCircleClickListener(this));
        }
    }

    /**
     * Builds a random permutation of the input values by drawing positions and retrying (i--) when
     * one is already used; duplicate values stay, and an empty list gives an empty array.
     */
    private int[] shuffle(List<Integer> before) {
        int size = before.size();
        Random random = new Random();
        List<Integer> used = new ArrayList<>();
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            int position = random.nextInt(size);
            if (!used.contains(position)) {
                result[i] = before.get(position);
                used.add(position);
            }
            else {
                i--;
            }
        }
        return result;
    }

    public void reset() {
        for (int i = 0; i < icons.length; i++) {
            icons[i].reset();
        }
        for(Animator anim : animators) {
            anim.cancel();
        }
        animators.clear();
    }

    public void setVisibleCount(int count) {
        // Clamps to 0..10, so 12 shows all ten and -1 hides all; INVISIBLE keeps their places in
        // the layout.
        count = Math.min(Math.max(count, 0), icons.length);
        for (int i = 0; i < icons.length; i++) {
            icons[i].setVisibility(i < count ? VISIBLE : INVISIBLE);
        }
    }

    public void animateAllIcons(int stopX, int stopY, int radius) {
        for (int i = 0; i < icons.length; i++) {
            EncourageIconView icon = icons[i];
            // Icon i starts i * 100 ms later, so the tenth starts at 900 ms and carries the emit
            // flag.
            animateIconOut(i == icons.length - 1, icon, i * delayStep,
                    stopX, stopY, radius);
        }
    }

    public void popRandomIcons(List<Integer> indexes) {
        // A null list starts nothing.
        if (indexes != null) {
            int[] orderedList = shuffle(indexes);
            for (int i = 0; i < orderedList.length; i++) {
                int n = orderedList[i];
                // Out-of-range values are skipped but still hold a slot, so delays and the
                // last-slot emit flag follow shuffled positions.
                if(n >= 0 && n < icons.length){
                    icons[orderedList[i]]
                            .startScaleAnimation(
                                    i == orderedList.length - 1,
                                    i * delayStep, 0, 1,
                                    500);
                }
            }
        }
    }

    public void updateIconStates(List<Integer> historySolved, int level) {
        setVisibleCount(level);
        for(int i = 0;i < level;i++) {
            // historySolved holds zero-based indexes; a solved one shows the icon, the others show
            // their number.
            icons[i].setShowText(!historySolved.contains(i));
        }
    }
}
