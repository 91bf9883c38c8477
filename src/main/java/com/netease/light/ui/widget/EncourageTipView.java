/*
 * Shows a score tip in AvenirNext loaded from assets. setScore writes "score/count" to the label
 * with everything after the score digits at 18 dp in hintColor, and also shows the score alone in
 * white in a second text view at 95 sp. showGood hides that view and sets the label to GOOD! at 50
 * sp.
 */
package com.netease.light.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.light.R;

public class EncourageTipView extends FrameLayout {

    private static final int titleColor = Color.parseColor("#545454");
    private static final int hintColor = Color.parseColor("#999999");

    private TextView scoreView;
    private TextView labelView;

    public EncourageTipView(Context context) {
        this(context, null);
    }

    public EncourageTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.encourage_seekbar_tip, this);
        scoreView = (TextView) findViewById(R.id.text_encourage_score);
        labelView = (TextView) findViewById(R.id.text_encourage_label);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"
                + "AvenirNext.ttf");
        scoreView.setTypeface(typeface);
        scoreView.setTextColor(Color.WHITE);
        labelView.setTypeface(typeface);
        labelView.setTextColor(titleColor);
    }

    public void showGood() {
        scoreView.setVisibility(GONE);
        labelView.setTextSize(50);
        labelView.setText("GOOD!");
    }

    public void setScore(int score, int count) {
        // The span starts after the score digits: score 7 of 10 gives "7/10" and index 1, so "/10"
        // is styled.
        int index = String.valueOf(score).length();
        String label = score + "/" + count;
        SpannableString span = new SpannableString(label);
        // true means the 18 is in dip, independent of the label's 95 sp size.
        AbsoluteSizeSpan sizeSpans = new AbsoluteSizeSpan(18, true);
        span.setSpan(sizeSpans, index, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(hintColor), index, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelView.setText(span);

        labelView.setTextSize(95);

        scoreView.setTextSize(95);
        // Made visible again because showGood hides it.
        scoreView.setVisibility(VISIBLE);
        scoreView.setText(String.valueOf(score));
    }
}
