/*
 * Shows a centred TextView whose background is a PathAnimationDrawable; tapping the text restarts
 * the drawable's animation. The activity's angle field is the shared state: the drawable writes it
 * on each animation frame and reads it back when drawing its arc.
 */
package com.netease.light.ui.pathanimation;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class PathAnimationActivity extends Activity {
    PathEvaluator evaluator = new PathEvaluator();
    /**
     * Sweep in degrees, 0 to 360, written by the drawable's animation updates.
     */
    int angle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setTextColor(Color.LTGRAY);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(48);
        PathAnimationDrawable drawable = new PathAnimationDrawable(this);
        text.setBackgroundDrawable(drawable);
        text.setOnClickListener(new AnimationClickListener(this, drawable));
        setContentView(text);
    }

}
