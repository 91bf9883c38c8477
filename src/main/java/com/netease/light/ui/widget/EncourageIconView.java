/*
 * Switches between a number label and an icon inflated from encourage_icon, and offers animators
 * for the icon's exit. buildMoveAnimator and buildScaleAnimator hand back unstarted animators for
 * the caller to run, while startScaleAnimation starts a label scale itself. Animators it starts
 * are kept so reset() can cancel them before restoring text mode, scale and translation. Setting
 * text only stores it; setShowText(true) is what puts it on the label.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.light.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom View class showing either a number label or an icon, with scaling and
 * moving animators.
 */
public class EncourageIconView extends FrameLayout {

    private TextView label;
    private View iconView;

    private boolean showText = true;
    private String text;

    /**
     * Holds only animators started by startScaleAnimation; those returned by the build methods are
     * not tracked here.
     */
    private List<Animator> animators = new ArrayList<>();

    public EncourageIconView(Context context) {
        this(context, null);
    }

    public EncourageIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.encourage_icon, this, true);
        bindViews();
    }

    private void bindViews() {
        label = (TextView) findViewById(R.id.text_encourage_icon);
        iconView = findViewById(R.id.img_encourage_icon);
    }

    public ValueAnimator buildMoveAnimator(float fromX, float fromY, float toX, float toY,
            long duration) {
        // A plain ValueAnimator sets no view property, so these named values reach the view only
        // through IconTranslateUpdater, which is also given the start point.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("xProperty", new float[]{fromX, toX});
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("yProperty", new float[]{fromY, toY});
        ValueAnimator anim = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{pvhX, pvhY});
        anim.setTarget(this);
        anim.setDuration(duration);
        anim.addUpdateListener(new IconTranslateUpdater(this, fromX, fromY));
        return anim;
    }

    public ValueAnimator buildScaleAnimator(float fromScale, float toScale,
            int distanceToOrigin, int duration) {

        PropertyValuesHolder pvhScale = PropertyValuesHolder.ofFloat("scaleProperty", new float[]{fromScale,
                toScale});

        // The second value runs one full turn, 0 to 2π in radians, alongside the scale;
        // IconOrbitUpdater is given distanceToOrigin.
        PropertyValuesHolder pvhDegree = PropertyValuesHolder.ofFloat("degreeProperty", new float[]{0.0f,
                (float) Math.PI * 2.0f});

        ValueAnimator iconAnimator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{pvhScale, pvhDegree});
        iconAnimator.setDuration(duration);
        iconAnimator.addUpdateListener(new IconOrbitUpdater(this, distanceToOrigin));
        return iconAnimator;
    }

    public void reset() {
        for(Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        setShowText(true);
        setScaleX(1);
        setScaleY(1);
        setTranslationX(0);
        setTranslationY(0);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
        if (this.showText) {
            // GONE rather than INVISIBLE, so the hidden child takes no room in the frame.
            iconView.setVisibility(View.GONE);
            label.setText(text);
            label.setVisibility(View.VISIBLE);
        }
        else {
            iconView.setVisibility(View.VISIBLE);
            label.setVisibility(View.GONE);
        }
    }

    public void startScaleAnimation(boolean emit, long startDelay,
            float fromScale, float toScale, int duration) {
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[]{fromScale,
                toScale});

        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[]{fromScale,
                toScale});

        // Scales the label rather than this whole view; a 0 to 1 run, as the circles layout uses,
        // pops the number in.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(label, new PropertyValuesHolder[]{scaleXHolder, scaleYHolder})
                .setDuration(duration);
        anim.setStartDelay(startDelay);
        // The emit flag is passed on to the end listener; the circles layout sets it only for the
        // last icon it starts.
        anim.addListener(new LightEndAnimatorListener(this, emit));
        anim.start();
        // Recorded even during its start delay, so reset() can stop it before it begins.
        animators.add(anim);
    }
}
