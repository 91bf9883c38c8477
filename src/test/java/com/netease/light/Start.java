/*
 * Renders the app's launch flow under Robolectric. start() wraps two openApp passes in the
 * StubServer's lifetime. openApp maps each started Intent to an Activity class of this package,
 * hands screens over through their controllers and lets settle() run the looper. show() then draws
 * the decor view and any new dialogs to PNGs and prints their texts, gathered by collect and
 * ordered by TopToBottom. printedDialogs and printedToasts are instance state shared by both
 * launches, so a dialog or toast already reported is not reported again.
 */
package com.netease.light;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.light.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app in its host, Robolectric, the way a phone would. It starts the stand-in
 * server, launches the manifest's launcher intent twice (a person opening the app twice), follows
 * each activity that gets started, idles the main looper so the network replies arrive, and for
 * each screen prints its visible texts top to bottom and writes a PNG to target/screens/.
 * It asserts nothing and drives no job. Run: mvn -B -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 * (outside surefire's default *Test pattern, so the test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp", application = com.netease.light.app.BaseApplication.class)
public class Start {

    /**
     * Pixel size of each screen capture. MAX_SCREENS caps the activities one launch follows, so a
     * screen that keeps starting others cannot loop without end.
     */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;
    private static final int MAX_SCREENS = 10;

    private final File screens = new File("target/screens");
    /**
     * Kept across screens and both launches, since ShadowDialog remembers every dialog shown in
     * the test; each dialog is drawn once.
     */
    private final List<Dialog> printedDialogs = new ArrayList<Dialog>();
    /**
     * How many toasts were already printed; ShadowToast's count only grows, so a higher count
     * means new ones.
     */
    private int printedToasts;

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        StubServer.start();
        // finally stops the server even when a launch throws, so it does not outlive the test.
        try {
            for (int launch = 1; launch <= 2; launch++) {
                openApp(launch);
            }
        } finally {
            StubServer.stop();
        }
    }

    /** Launches the launcher intent and follows each started activity; then leaves, as the home key does. */
    private void openApp(int launch) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the package has no launcher activity; the loop then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("== launch " + launch + ": " + intent);
        ActivityController<? extends Activity> current = null;
        for (int screen = 1; intent != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type = activityClass(app, intent);
            if (type == null) {
                System.out.println("-- leaves the app: " + intent);
                break;
            }
            ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
            // Platform order: the old screen pauses, the new one is created, started and resumed,
            // and only then is the old one stopped.
            if (current != null) {
                current.pause();
            }
            next.setup();
            if (current != null) {
                leave(current);
            }
            current = next;
            settle();
            show(launch + "-" + screen, current.get());
            // Takes the oldest start recorded since the last call; null, when the screen started
            // nothing, ends this launch.
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (current != null) {
            current.pause();
            leave(current);
            settle();
        }
    }

    private static void leave(ActivityController<? extends Activity> controller) {
        controller.stop();
        // Only a screen that called finish() is destroyed; the rest stay stopped, as in a back
        // stack.
        if (controller.get().isFinishing()) {
            controller.destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Application app, Intent intent) throws ClassNotFoundException {
        String name = null;
        if (intent.getComponent() != null) {
            name = intent.getComponent().getClassName();
        } else {
            // An implicit intent counts only if it resolves to an activity of this package;
            // anything else returns null and ends the launch.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                name = info.activityInfo.name;
            }
        }
        return name == null ? null : (Class<? extends Activity>) Class.forName(name);
    }

    /** Runs the main looper (posted and delayed work) while replies come in from the server threads. */
    private static void settle() throws InterruptedException {
        // No early exit: 200 rounds of 100 ms looper time and 50 ms real sleep come to 20 s of
        // main-looper time and at least 10 s of wall time per call.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private void show(String name, Activity activity) throws Exception {
        // For example, screen 2 of launch 1 in MainActivity is 1-2-MainActivity.png.
        File png = new File(screens, name + "-" + activity.getClass().getSimpleName() + ".png");
        System.out.println("-- screen " + name + ": " + activity.getClass().getName() + " (" + png + ")");
        View root = activity.getWindow().getDecorView();
        draw(root, WIDTH, HEIGHT, png);
        printTexts(root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !printedDialogs.contains(dialog) && dialog.getWindow() != null) {
                printedDialogs.add(dialog);
                // Numbered by the dialogs printed so far in the whole run, so the third dialog
                // overall, seen on screen 2-1, is 2-1-dialog3.png.
                File dialogPng = new File(screens, name + "-dialog" + printedDialogs.size() + ".png");
                System.out.println("   [dialog " + dialog.getClass().getSimpleName() + " (" + dialogPng + ")]");
                View dialogRoot = dialog.getWindow().getDecorView();
                // AT_MOST lets the dialog size itself to its content, up to the screen size.
                // max(1, …) keeps a zero size from reaching Bitmap.createBitmap, which rejects it.
                dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
                draw(dialogRoot, Math.max(1, dialogRoot.getMeasuredWidth()), Math.max(1, dialogRoot.getMeasuredHeight()), dialogPng);
                printTexts(dialogRoot);
            }
        }
        // Only the latest toast text is printed, so when two appear before the next screen, only
        // the second is seen.
        if (ShadowToast.shownToastCount() > printedToasts) {
            printedToasts = ShadowToast.shownToastCount();
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void draw(View root, int width, int height, File png) throws Exception {
        // EXACTLY forces the full capture size, whatever the view measured before.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // White first, so areas no view paints are not transparent in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        OutputStream out = new FileOutputStream(png);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /** The texts (or, when empty, the hints) of the text views on screen, top to bottom, left to right. */
    private static void printTexts(View root) {
        List<ShownText> texts = new ArrayList<ShownText>();
        collect(root, texts);
        Collections.sort(texts, new TopToBottom());
        for (ShownText text : texts) {
            System.out.println("   " + text.text);
        }
    }

    private static void collect(View view, List<ShownText> texts) {
        // A view that is invisible or gone hides its whole subtree, so its children are skipped
        // too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            Rect rect = new Rect();
            // Whitespace-only texts are dropped. getGlobalVisibleRect is false for a view wholly
            // clipped out of the window, such as a row scrolled away.
            if (text != null && text.toString().trim().length() > 0 && view.getGlobalVisibleRect(rect)) {
                texts.add(new ShownText(rect, text.toString().trim().replace('\n', ' ')));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static final class ShownText {
        final Rect rect;
        final String text;

        ShownText(Rect rect, String text) {
            this.rect = rect;
            this.text = text;
        }
    }

    private static final class TopToBottom implements Comparator<ShownText> {
        @Override
        public int compare(ShownText a, ShownText b) {
            // Rows first, then columns: of two texts at top 10, with left 300 and left 20, the
            // left-20 one prints first.
            return a.rect.top != b.rect.top ? a.rect.top - b.rect.top : a.rect.left - b.rect.left;
        }
    }
}
