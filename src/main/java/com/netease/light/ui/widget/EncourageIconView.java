package com.netease.light.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.c.a.ai;
import com.c.a.an;
import com.netease.light.R;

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

    private List<com.c.a.a_2> animators = new ArrayList<>();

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

    /**
     * The returned animator is not added to animators, so reset() does not reach it.
     */
    public an buildMoveAnimator(float fromX, float fromY, float toX, float toY,
            long duration) {
        ai pvhX = ai.a("xProperty", new float[]{fromX, toX});
        ai pvhY = ai.a("yProperty", new float[]{fromY, toY});
        an anim = an.a(new ai[]{pvhX, pvhY});
        anim.a(this);
        anim.c(duration);
        anim.a(new IconTranslateUpdater(this, fromX, fromY));
        return anim;
    }

    public an buildScaleAnimator(float fromScale, float toScale,
            int distanceToOrigin, int duration) {

        ai pvhScale = ai.a("scaleProperty", new float[]{fromScale,
                toScale});

        // Rotation runs one full turn, 0 to 2π radians, alongside the scale change.
        ai pvhDegree = ai.a("degreeProperty", new float[]{0.0f,
                (float) Math.PI * 2.0f});

        an iconAnimator = an.a(new ai[]{pvhScale, pvhDegree});
        iconAnimator.c(duration);
        iconAnimator.a(new IconOrbitUpdater(this, distanceToOrigin));
        return iconAnimator;
    }

    /**
     * Clears the tracked animators, then restores text mode, unit scale and zero translation.
     */
    public void reset() {
        for(com.c.a.a_2 animator : animators) {
            animator.b();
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

    /**
     * The label text is copied only here, so setText must come before setShowText(true) for a new
     * value to appear.
     */
    public void setShowText(boolean showText) {
        this.showText = showText;
        if (this.showText) {
            iconView.setVisibility(View.GONE);
            label.setText(text);
            label.setVisibility(View.VISIBLE);
        }
        else {
            iconView.setVisibility(View.VISIBLE);
            label.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the label, not the whole view. The animator is tracked so reset() reaches it; emit
     * goes to the end listener.
     */
    public void startScaleAnimation(boolean emit, long startDelay,
            float fromScale, float toScale, int duration) {
        ai propertyValuesHolder1 = ai.a("scaleX", new float[]{fromScale,
                toScale});

        ai propertyValuesHolder2 = ai.a("scaleY", new float[]{fromScale,
                toScale});

        com.c.a.s anim = com.c.a.s.a(label, new ai[]{propertyValuesHolder1, propertyValuesHolder2})
                .b((long) duration);
        anim.e(startDelay);
        anim.a(new LightEndAnimatorListener(this, emit));
        anim.a();
        animators.add(anim);
    }
}
