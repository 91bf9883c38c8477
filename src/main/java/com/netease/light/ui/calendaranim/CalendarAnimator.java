/*
 * Drives the daily calendar card and its type icon as an EncourageStateListener: a spinning view
 * for type 1 and twinkling dots otherwise. The constructor records where each icon starts and ends
 * in the window, then hides the card and applies the calendar. setCalendar sets the texts, and
 * only when the type changes does it swap the icon, its endless animation and its start and end
 * points. The card's enter and exit animations are guarded by the card's visibility. setProgress,
 * setActive and collapse move the icon between its start and end, and offsetX and offsetY track
 * the pixels already applied.
 */
package com.netease.light.ui.calendaranim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.io.model.DailyCalendar;
import com.netease.light.ui.widget.EncourageBadgeDrawable;
import com.netease.light.ui.widget.EncourageStateListener;
import com.netease.light.util.DateUtil;
import com.netease.light.util.ScreenUtils;

import java.util.Date;

public class CalendarAnimator implements EncourageStateListener {

    /**
     * Window coordinates taken once in the constructor: each icon's own location is its start, and
     * source_card and source_sticker are the ends for the rotate and twinkle icons.
     */
    private final int twinkleEndY;
    private final int twinkleEndX;
    private final int rotateEndY;
    private final int rotateEndX;
    private final int twinkleStartY;
    private final int twinkleStartX;
    private final int rotateStartY;
    private final int rotateStartX;
    private int startX, startY, endX, endY;
    /**
     * Added to the icon's parent-relative getTop() in animateIcon so it can be compared with the
     * window coordinates.
     */
    private int statusBarHeight;
    boolean suspended;
    /**
     * Set to 1 by exit, activation, encourage start and collapse, and to 0 by deactivation and
     * encourage stop.
     */
    int state;
    /**
     * -1 until the first calendar arrives, so that calendar builds the label and icon whatever its
     * type, 0 included.
     */
    private int type = -1;
    private String dateText;
    View rootView;
    View cardView;
    private View backgroundView;
    private View iconView;
    TwinkleDotsController twinkleIcon;
    private ObjectAnimator iconAnimator;
    /**
     * Holds the latest enter sequence, built before StartAnimatorRunnable is posted with this
     * animator; the exit sequence uses a local set instead.
     */
    AnimatorSet animatorSet;
    /**
     * Pixels the icon has already been moved by setProgress's offset calls: 0 at the start point,
     * and deltaX and deltaY at the end.
     */
    private float offsetX, offsetY;
    /**
     * deltaX = endX - startX but deltaY = startY - endY, so deltaY is positive when the end lies
     * above the start.
     */
    private int deltaX, deltaY;

    public CalendarAnimator(View rootView, DailyCalendar dailyCalendar) {
        this.rootView = rootView;
        this.backgroundView = rootView.findViewById(R.id.background);
        this.cardView = rootView.findViewById(R.id.card_calendar);
        this.twinkleIcon = new TwinkleDotsController(rootView.findViewById(R.id.twinkle));
        this.statusBarHeight = ScreenUtils.getStatusBarHeight(rootView.getContext());
        this.cardView.setVisibility(View.INVISIBLE);

        int[] locationInWindow = new int[2];
        rootView.findViewById(R.id.rotate).getLocationInWindow(locationInWindow);
        rotateStartX = locationInWindow[0];
        rotateStartY = locationInWindow[1];
        rootView.findViewById(R.id.twinkle).getLocationInWindow(locationInWindow);
        twinkleStartX = locationInWindow[0];
        twinkleStartY = locationInWindow[1];

        rootView.findViewById(R.id.source_card).getLocationInWindow(locationInWindow);
        rotateEndX = locationInWindow[0];
        rotateEndY = locationInWindow[1];
        rootView.findViewById(R.id.source_sticker).getLocationInWindow(locationInWindow);
        twinkleEndX = locationInWindow[0];
        twinkleEndY = locationInWindow[1];

        // Runs last so the start and end pairs exist when it copies them; type is still -1, so any
        // other type sets up the icon here.
        setCalendar(dailyCalendar);
    }

    private void playEnterAnimation(long delay) {
        if (cardView.getVisibility() == View.VISIBLE) {
            return;
        }

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 0.3f, 1f);
        alphaAnimator.setDuration(150);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", 0.3f, 1f, 1.2f, 1f);
        yAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        yAnimator.setDuration(150);

        AnimatorSet setY = new AnimatorSet();
        setY.playTogether(alphaAnimator, yAnimator);

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 0.3f, 1f, 1.2f, 1f);
        xAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        xAnimator.setDuration(200);

        final View typeTextView = cardView.findViewById(R.id.text_calendar_type);
        ObjectAnimator typeAlpha = ObjectAnimator.ofFloat(typeTextView, "alpha", 0.3f, 1f);
        typeAlpha.setDuration(200);
        final View dateTextView = cardView.findViewById(R.id.text_calendar_date);
        ObjectAnimator dateAlpha = ObjectAnimator.ofFloat(dateTextView, "alpha", 0.3f, 1f);
        dateAlpha.setDuration(200);

        ObjectAnimator typeTranslate = ObjectAnimator.ofFloat(typeTextView, "translationY", 6, 0, -1, 0);
        typeTranslate.setInterpolator(new AccelerateDecelerateInterpolator());
        typeTranslate.setDuration(300);
        ObjectAnimator dateTranslate = ObjectAnimator.ofFloat(dateTextView, "translationY", 6, 0, -1, 0);
        dateTranslate.setInterpolator(new AccelerateDecelerateInterpolator());
        dateTranslate.setDuration(300);

        AnimatorSet setText = new AnimatorSet();
        setText.playTogether(typeAlpha, dateAlpha, typeTranslate, dateTranslate);
        setText.addListener(new ViewsShowListener(this, typeTextView, dateTextView));

        animatorSet = new AnimatorSet();
        // Card alpha and vertical scale run first (150 ms), then horizontal scale (200 ms), then
        // the texts fade in and settle from 6 px below (300 ms), about 650 ms in all. The scales
        // overshoot to 1.2 before resting at 1.
        animatorSet.playSequentially(setY, xAnimator, setText);
        animatorSet.addListener(new ScaleAnimatorListener(this));
        cardView.postDelayed(new StartAnimatorRunnable(this), delay);
    }

    /**
     * Brings the card back to rest after the given delay: it pops in again and the icon settles.
     */
    final void scheduleIdle(long delayMs) {
        playEnterAnimation(delayMs);
    }

    private void animateIcon(boolean start, Runnable runnable) {
        int currentX = iconView.getLeft();
        int currentY = iconView.getTop();
        // Translation is the target minus the current layout position: with startX 100, startY
        // 300, left 40, top 200 and a 50 px status bar, moving to start translates by (60, 50).
        currentY += statusBarHeight;
        int destX, destY;

        if (start) {
            destX = startX - currentX;
            destY = startY - currentY;
        } else {
            destX = endX - currentX;
            destY = endY - currentY;
        }

        iconView.animate().translationX(destX).translationY(destY).
                setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).
                setListener(new DelayedEndListener(this, start, runnable)).
                start();

        // The background fades in while the icon moves to its start and fades out while it moves
        // to its end, over the same 500 ms.
        backgroundView.animate().alpha(start ? 1f : 0f).
                setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).
                start();
    }

    private void moveIcon(boolean toStart) {
        animateIcon(toStart, null);
    }

    final void startIconAnimation() {
        // setProgress calls this on every update, so an animator that is already running is left
        // alone instead of restarting.
        if (iconAnimator != null && !iconAnimator.isRunning()) {
            iconAnimator.start();
        }
    }

    final void cancelIconAnimation() {
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
    }

    final void playExitAnimation() {
        // Mirrors the enter sequence in reverse order: texts first, then the card's horizontal
        // scale, then its vertical scale with alpha. It starts at once and is skipped while the
        // card is invisible.
        if (cardView.getVisibility() == View.INVISIBLE) {
            return;
        }

        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(cardView, "scaleX", 1f, 1.2f, 1f, 0.3f);
        xAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        xAnimator.setDuration(200);

        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(cardView, "scaleY", 1f, 1.2f, 1f, 0.3f);
        yAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        yAnimator.setDuration(150);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 1f, 0.3f);
        alphaAnimator.setDuration(150);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());

        AnimatorSet setY = new AnimatorSet();
        setY.playTogether(alphaAnimator, yAnimator);

        final View typeTextView = cardView.findViewById(R.id.text_calendar_type);
        ObjectAnimator typeAlpha = ObjectAnimator.ofFloat(typeTextView, "alpha", 1f, 0.3f);
        typeAlpha.setDuration(200);
        final View dateTextView = cardView.findViewById(R.id.text_calendar_date);
        ObjectAnimator dateAlpha = ObjectAnimator.ofFloat(dateTextView, "alpha", 1f, 0.3f);
        dateAlpha.setDuration(200);

        ObjectAnimator typeTranslate = ObjectAnimator.ofFloat(typeTextView, "translationY",
                0, -1, 0, 6);
        typeTranslate.setInterpolator(new AccelerateDecelerateInterpolator());
        typeTranslate.setDuration(300);
        ObjectAnimator dateTranslate = ObjectAnimator.ofFloat(dateTextView, "translationY",
                0, -1, 0, 6);
        dateTranslate.setInterpolator(new AccelerateDecelerateInterpolator());
        dateTranslate.setDuration(300);

        AnimatorSet setText = new AnimatorSet();
        setText.playTogether(typeAlpha, dateAlpha, typeTranslate, dateTranslate);
        setText.addListener(new ViewsHideListener(this, typeTextView, dateTextView));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(setText, xAnimator, setY);
        animatorSet.addListener(new HideAnimatorListener(this));
        animatorSet.start();
    }

    public void applyBackground() {
        if (backgroundView != null) {
            // A fresh drawable each call, showing the current type and date text; when no calendar
            // has been applied these are -1 and null.
            EncourageBadgeDrawable drawable = new EncourageBadgeDrawable(backgroundView.getContext());
            backgroundView.setBackgroundDrawable(drawable);
            drawable.showPeriod(this.type, this.dateText);
        }
    }

    @Override
    public void setProgress(float progress) {
        startIconAnimation();
        if (cardView.getVisibility() == View.VISIBLE && !suspended) {
            playExitAnimation();
            state = 1;
        }
        // Background alpha 1 - 1.5 × progress reaches 0 at about two thirds of the way, before the
        // icon starts moving at 0.7.
        backgroundView.setAlpha(1 - progress * 1.5f);
        if (progress > 0.7f) {
            // move the icon in whole pixels, keeping track of the offset already applied
            float fraction = (progress - 0.7f) / 0.3f;
            // fraction runs from 0 to 1 over the last 30 %. Only the part not yet applied is
            // moved, truncated to whole pixels, and the remainder is left for later updates. For
            // example, with deltaX 100, deltaY 200, nothing applied and fraction 0.5, x = 50 and y
            // = -100 move the icon 50 px right and 100 px up and record offsetX 50, offsetY 100.
            float iconOffsetX = deltaX * fraction - offsetX;
            float iconOffsetY = fraction * deltaY - offsetY;

            int x = (int) iconOffsetX;
            // Negated because deltaY counts upward, while offsetTopAndBottom moves the view down
            // for positive values.
            int y = (int) -iconOffsetY;
            offsetX += x;
            offsetY -= y;
            iconView.offsetLeftAndRight(x);
            iconView.offsetTopAndBottom(y);
        }
    }

    public void setCalendar(DailyCalendar dailyCalendar) {
        if (dailyCalendar == null) {
            return;
        }
        TextView dateTextView = (TextView) rootView.findViewById(R.id.text_calendar_date);
        if (!TextUtils.isEmpty(dailyCalendar.getDate())) {
            dateText = DateUtil.convert(dailyCalendar.getDate(), DateUtil.CALENDAR_FORMAT, DateUtil.CARD_FORMAT);
            dateTextView.setText(dateText);
        } else {
            dateText = DateUtil.CARD_FORMAT.format(new Date());
            dateTextView.setText(dateText);
        }

        // For the same type only the date changes, and the running icon animation is kept.
        if (dailyCalendar.getType() == type) {
            return;
        }

        this.type = dailyCalendar.getType();
        TextView typeTextView = (TextView) rootView.findViewById(R.id.text_calendar_type);

        if (type == 1) {
            typeTextView.setText(R.string.mooc_script);
        } else {
            typeTextView.setText(R.string.program);
        }

        View rotate = rootView.findViewById(R.id.rotate);
        View twinkle = rootView.findViewById(R.id.twinkle);

        // The old animator is cancelled before it is replaced so it stops driving the old icon;
        // cancelling a twinkle animator also pauses the dots through TwinkleCancelListener.
        if (iconAnimator != null) {
            iconAnimator.cancel();
            iconAnimator = null;
        }

        if (dailyCalendar.getType() == 1) {
            iconView = rotate;
            rotate.setVisibility(View.VISIBLE);
            twinkle.setVisibility(View.GONE);
            iconAnimator = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360f);
            iconAnimator.setDuration(5000);
            startX = rotateStartX;
            startY = rotateStartY;
            endX = rotateEndX;
            endY = rotateEndY;
        } else {
            iconView = twinkle;
            twinkle.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.GONE);
            // Animates the controller's twinkle property through 0, 1, 2, 1, 0 every 3 s, repeated
            // forever below.
            iconAnimator = ObjectAnimator.ofFloat(twinkleIcon, "twinkle", 0f, 1f, 2f, 1f, 0f);
            iconAnimator.setDuration(3000);
            iconAnimator.addListener(new TwinkleCancelListener(this));
            startX = twinkleStartX;
            startY = twinkleStartY;
            endX = twinkleEndX;
            endY = twinkleEndY;
        }
        iconAnimator.setInterpolator(new LinearInterpolator());
        iconAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconAnimator.start();
        deltaX = endX - startX;
        deltaY = startY - endY;
    }

    @Override
    public void setActive(boolean active) {
        // Activation sends the icon to its start and zeroes the offsets. Deactivation sends it to
        // its end and sets the offsets to the full deltas, so a later setProgress with fraction 1
        // adds no further pixels.
        if (active) {
            moveIcon(true);
            offsetX = offsetY = 0;
            state = 1;
        } else {
            moveIcon(false);
            offsetX = deltaX;
            offsetY = deltaY;
            state = 0;
        }
    }

    @Override
    public void onEncourageStart() {
        cardView.setVisibility(View.INVISIBLE);
        state = 1;
    }

    @Override
    public void onEncourageStop() {
        playEnterAnimation(0);
        state = 0;
    }

    public void collapse() {
        playExitAnimation();
        // The card exits while the icon returns to its start, with DeferredShowRunnable handed to
        // the icon's end listener; the badge background set by applyBackground is then cleared.
        animateIcon(true, new DeferredShowRunnable(this));
        offsetX = offsetY = 0;
        state = 1;
        if (backgroundView != null) {
            backgroundView.setBackgroundDrawable(null);
        }
    }

    public void setFadeAlpha(float alpha) {
        // Inverted and floored at 0: alpha 0.25 gives 0.75 and any alpha above 1 gives 0, for both
        // the background and the icon.
        float current = 1 - alpha;
        if (current < 0) {
            current = 0;
        }
        if (backgroundView != null) {
            backgroundView.setAlpha(current);
        }
        if (iconView != null) {
            iconView.setAlpha(current);
        }
    }
}
