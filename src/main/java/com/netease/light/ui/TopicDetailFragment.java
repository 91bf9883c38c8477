package com.netease.light.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.galaxy.Galaxy;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.TopicArticleListHeaderEvent;
import com.netease.light.io.model.Topic;
import com.netease.light.ui.adapter.ChannelPagerAdapter;
import com.netease.light.ui.common.BaseFragment;
import com.netease.light.ui.widget.ArcBottomDraweeView;
import com.netease.light.ui.widget.CustomLinearLayout;
import com.netease.light.ui.widget.SlidingTabLayout;
import com.netease.light.ui.widget.TouchEventFilter;
import com.netease.light.util.DensityUtils;
import com.squareup.otto.Subscribe;

/**
 * Topic header above tabbed article lists. Dragging first scrolls the header up until the tabs
 * meet the floating title. After that, touches go to the current list.
 */
public class TopicDetailFragment extends BaseFragment implements View.OnTouchListener, TouchEventFilter {

    /**
     * Distance in pixels (from 100dp) over which the floating title fades in.
     */
    private static final int arcHeight = DensityUtils.dipToPx(BaseApplication.getInstance(), 100.0F);
    /**
     * Negative offset handed to the header image once layout is done.
     */
    static final int maxHeaderOffset = -DensityUtils.dipToPx(BaseApplication.getInstance(), 530.0F);

    private CustomLinearLayout scrollLayout;
    ArcBottomDraweeView headerImage;
    private TextView titleView, descView;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    TextView floatingTitle;

    private ChannelPagerAdapter pagerAdapter;

    private String topicId, topicTitle, topicDesc, topicCover;

    private float downY;
    private float lastY;

    int maxScrollOffset;
    int viewPagerHeight;
    /**
     * Filled by getLocationInWindow; index 1 holds the y coordinate.
     */
    int[] floatingTitleLocation = new int[2];
    int[] tabLocation = new int[2];

    private void initViews(View layoutView) {
        if (layoutView != null) {
            scrollLayout = (CustomLinearLayout) layoutView.findViewById(R.id.root_scroll);
            headerImage = (ArcBottomDraweeView) layoutView.findViewById(R.id.header);
            titleView = (TextView) layoutView.findViewById(R.id.title);
            descView = (TextView) layoutView.findViewById(R.id.desc);
            tabLayout = (SlidingTabLayout) layoutView.findViewById(R.id.tabs);
            viewPager = (ViewPager) layoutView.findViewById(R.id.viewpager);
            floatingTitle = (TextView) layoutView.findViewById(R.id.floating_title);
            // Built after onCreate has set topicId, since the content view is created later in the
            // lifecycle.
            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), topicId);
            viewPager.setAdapter(pagerAdapter);
            setupTabs();
            tabLayout.setViewPager(viewPager);
            // The layout asks this fragment whether to intercept, and sends the moves it takes to
            // onTouch.
            scrollLayout.setTouchHandler(this);
            scrollLayout.setOnTouchListener(this);
            headerImage.setShadowVisible(false);
        }
    }

    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns false when the offset is unchanged or the views are not bound. Otherwise it scrolls,
     * resizes the pager and fades the title.
     */
    private boolean scrollContent(int toOffset) {
        if (scrollLayout == null || toOffset == scrollLayout.getScrollY() || tabLayout == null ||
                floatingTitle == null || tabLocation == null || tabLocation.length < 2) {
            return false;
        }
        scrollLayout.setScrollY(toOffset);
        // The pager grows by the scroll amount so the list fills the space the header gave up. For
        // example, 800px plus a scroll of 300 gives 1100px.
        setViewHeight(viewPager, viewPagerHeight + scrollLayout.getScrollY());
        tabLayout.getLocationInWindow(tabLocation);
        // Fade the floating title in as the tabs approach it
        int distanceToTop = tabLocation[1] - (floatingTitle.getHeight() + floatingTitleLocation[1]);
        // Example: 50px from the title with arcHeight 300px gives alpha 1 - 50/300 ≈ 0.83. Beyond
        // arcHeight the title stays hidden.
        if (Math.abs(distanceToTop) <= arcHeight) {
            floatingTitle.setAlpha(1.0f - 1.0f*Math.abs(distanceToTop)/arcHeight);
        } else {
            floatingTitle.setAlpha(0.0f);
        }
        return true;
    }

    /**
     * isDown means the finger moved down. True means the header takes the gesture: moving down
     * only when the current list is at its top, moving up only while the tabs are still below the
     * floating title. If no page fragment is cached, the list keeps the gesture.
     */
    private boolean canScrollPage(boolean isDown) {
        TopicArticleListFragment currentFragment = pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        if (currentFragment == null) {
            return false;
        }
        if (isDown) {
            return !currentFragment.canScroll(-1);
        } else {
            tabLayout.getLocationInWindow(tabLocation);
            int tabDistanceToTop = tabLocation[1];
            int fakeTabDistanceToTop = floatingTitle.getHeight() + floatingTitleLocation[1];
            return fakeTabDistanceToTop < tabDistanceToTop;
        }
    }

    private void updateHeader() {
        // Only titleView is checked, because the other views are bound in the same step. A null
        // cover clears the image.
        if (titleView != null) {
            titleView.setText(topicTitle);
            descView.setText(topicDesc);
            floatingTitle.setText(topicTitle);
            if (topicCover != null) {
                headerImage.setImageURI(Uri.parse(topicCover));
            } else {
                headerImage.setImageURI(null);
            }
        }
    }

    private void setupHeader() {
        updateHeader();
        floatingTitle.setAlpha(0.0f);
        // Heights and positions need a finished layout, so they are taken in a posted runnable.
        scrollLayout.post(new TopicDetailLayoutRunnable(this));
    }

    private void setupTabs() {
        tabLayout.setSelectedIndicatorColors(new int[]{BaseApplication.getInstance().getResources().getColor(R.color.topic_tab_indicator)});
        tabLayout.setDistributeEvenly(true);
        tabLayout.setChildIndicatorEnabled(true);
        tabLayout.setTabViewIds(R.layout.tab_indicator_topic, R.id.tab_title);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_topic_detail, container, false);
        initViews(layout);
        setupHeader();
        return layout;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastY;
                // Dragging up gives a negative delta, which raises the offset; the result is
                // clamped to [0, maxScrollOffset]. For example, scrollY 100 with the finger moving
                // up 30 gives 130.
                int toOffset = Math.min(Math.max(scrollLayout.getScrollY() - (int) deltaY, 0), maxScrollOffset);
                scrollContent(toOffset);
                lastY = event.getY();
                break;
        }

        // Consumes every event routed here.
        return true;
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both start at the down point. downY measures total travel for the slop check,
                // and lastY gives per-move deltas in onTouch.
                downY = ev.getY();
                lastY = downY;
                scrollLayout.setInterceptTouch(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves inside the touch slop stay with the child, so taps and small jitters are
                // not taken.
                if (Math.abs(ev.getY() - downY) < ViewConfiguration.get(getActivity()).getScaledTouchSlop()) {
                    scrollLayout.setInterceptTouch(false);
                    break;
                }
                // Pulling down while the header is fully shown leaves nothing to scroll, so the
                // child keeps the gesture.
                if (ev.getY() > lastY && scrollLayout.getScrollY() == 0) {
                    scrollLayout.setInterceptTouch(false);
                    break;
                }
                boolean lastIntercept = scrollLayout.isInterceptTouch();
                // Direction is judged from the down point, not from the last move.
                boolean intercepted = canScrollPage(ev.getY() > downY);
                if (lastIntercept != intercepted) {
                    if (!intercepted) {
                        // When the gesture goes back to the list, the header first snaps to full
                        // collapse so the tabs sit under the floating title.
                        scrollContent(maxScrollOffset);
                    }
                    // Restart the gesture so the new touch target receives a fresh down event
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    scrollLayout.dispatchTouchEvent(down);
                    down.recycle();
                }
                // Stored so the next move can tell whether ownership changed.
                scrollLayout.setInterceptTouch(intercepted);
                break;
            default:
                break;
        }
        // Always returns false; interception is signalled through setInterceptTouch instead.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones TopicListFragment puts.
            topicId = bundle.getString("bundle_key_tid");
            topicTitle = bundle.getString("bundle_key_title");
            topicDesc = bundle.getString("bundle_key_desc");
            topicCover = bundle.getString("bundle_key_cover");
            Galaxy.setStringParam("TOPIC", topicId);
        }
    }

    @Subscribe
    public void onTopicArticleListHeaderEvent(TopicArticleListHeaderEvent event) {
        Topic topic = event.getData();
        // Only headers for this fragment's topic are applied, since every list page posts on the
        // shared bus.
        if (topic != null && topic.getTid() != null && topic.getTid().equals(topicId)) {
            topicTitle = topic.getTitle();
            topicDesc = topic.getDesc();
            topicCover = topic.getCover();
            updateHeader();
        }
    }
}
