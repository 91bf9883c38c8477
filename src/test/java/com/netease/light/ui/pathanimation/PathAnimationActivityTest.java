package com.netease.light.ui.pathanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** J26: the path animation screen opens from outside on a dark window, and a tap sweeps the arc round in a second. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PathAnimationActivityTest {

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void startedFromOutsideTapDrawsTheFullArcOnADarkWindow() {
        // As `am start -n` starts it: the explicit component, resolved through the manifest, open to other apps.
        Intent intent = new Intent().setClassName("com.netease.light", PathAnimationActivity.class.getName());
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.exported);
        PathAnimationActivity activity = Robolectric.buildActivity(PathAnimationActivity.class, intent).setup().get();
        View content = activity.findViewById(android.R.id.content);
        View screen = ((android.view.ViewGroup) content).getChildAt(0);
        int cx = screen.getWidth() / 2;
        int cy = screen.getHeight() / 2;
        // Before a tap: the icon in the middle, no arc yet (6 o'clock of the 600 px circle is empty).
        Bitmap before = draw(screen);
        assertTrue(Color.alpha(before.getPixel(cx, cy)) > 0);
        assertEquals(0, Color.alpha(before.getPixel(cx, cy + 300)));
        // The window behind the white arc and caption is dark.
        View window = activity.getWindow().getDecorView();
        assertTrue(Color.luminance(draw(window).getPixel(2, window.getHeight() - 2)) < 0.2f);

        screen.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(360, activity.angle);
        Bitmap after = draw(screen);
        assertEquals(Color.WHITE, after.getPixel(cx, cy + 300) | 0xFF000000);
        assertTrue(Color.alpha(after.getPixel(cx, cy - 300)) > 0);
    }
}
