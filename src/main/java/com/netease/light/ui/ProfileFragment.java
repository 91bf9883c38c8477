/*
 * Profile screen with a collapsible header (avatar, nickname, login prompt) above a sliding tab
 * bar and a view pager. A vertical drag first scrolls the header up to the point where only the
 * title height remains, then hands the touch to the current page; the title and nav button fade in
 * as the tab bar nears the title. The avatar changes in two steps: the image is uploaded, then the
 * returned URL is sent in a user info update handled by AvatarUploadListener and
 * ProfileErrorListener. Account changes arrive through ProfileBusSubscriber, which is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.netease.light.ui;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.EventFactory;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.MessageUtils;
import com.netease.light.io.model.Account;
import com.netease.light.io.model.UpdateUserinfoParam;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.UpdateUserinfoRequest;
import com.netease.light.ui.adapter.HomeTabPagerAdapter;
import com.netease.light.ui.common.BaseFragment;
import com.netease.light.ui.common.LoadableFragment;
import com.netease.light.ui.widget.CustomLinearLayout;
import com.netease.light.ui.widget.SlidingTabLayout;
import com.netease.light.ui.widget.TouchEventFilter;
import com.netease.light.util.DensityUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料
 */
public class ProfileFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnTouchListener, Response.ErrorListener, Response.Listener, TouchEventFilter {

    /**
     * 100dp in pixels, computed once when the class loads, so the application instance must
     * already exist by then. It is the distance over which the title fades.
     */
    private static final int scrollRange = DensityUtils.dp2px(BaseApplication.getInstance(), 100f);

    TextView nickNameView;
    SimpleDraweeView avatarView;
    private ProgressDialog progressDialog;
    ViewPager viewPager;
    TextView titleView;
    SlidingTabLayout tabLayout;
    private View headerView;
    private View toolbarView;
    private View loginPromptView;
    private View navButton;
    private HomeTabPagerAdapter pagerAdapter;
    /**
     * Pager height before any header scroll, set by MeasureLayoutRunnable after layout.
     */
    int viewPagerHeight;
    /**
     * Y of the ACTION_DOWN that started the current gesture, used for the touch slop and direction
     * checks.
     */
    private float touchStartY;
    /**
     * Y of the last handled move, so each ACTION_MOVE in onTouch scrolls by the change since the
     * previous one.
     */
    private float lastTouchY;
    private CustomLinearLayout scrollLayout;
    /**
     * Reused buffers for getLocationInWindow, where index 1 holds the window Y. titleLocation is
     * filled only once, after layout.
     */
    int[] titleLocation = new int[2];
    int[] tabLocation = new int[2];
    private Account account;
    private ProfileBusSubscriber busSubscriber;

    private void initTabs() {
        tabLayout.setSelectedIndicatorColors(new int[]{BaseApplication.getInstance().getResources().getColor(R.color.tab_color)});
        tabLayout.setDistributeEvenly(true);
        tabLayout.setChildIndicatorEnabled(true);
        tabLayout.setTabViewIds(R.layout.tab_indicator, R.id.tab_title);
    }

    private void bindViews(View view) {
        if(view!=null) {
            scrollLayout = (CustomLinearLayout) view.findViewById(R.id.scroll_layout);
            headerView = view.findViewById(R.id.header);
            titleView = (TextView) view.findViewById(R.id.title);
            navButton = view.findViewById(R.id.profile_navi_btn);
            viewPager = (ViewPager) view.findViewById(R.id.view_pager);
            nickNameView = (TextView) view.findViewById(R.id.nickname);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
            loginPromptView = view.findViewById(R.id.shareLogin);
            tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
            // The toolbar belongs to the host activity, not to this fragment's layout.
            toolbarView = getActivity().findViewById(R.id.toolbar);
            pagerAdapter = new HomeTabPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // Posting delays measurement until after layout, when the pager and title have real
            // sizes and positions.
            scrollLayout.post(new MeasureLayoutRunnable(this));
            initTabs();
            tabLayout.setViewPager(viewPager);
            tabLayout.setPageChangeListener(this);
            // The fragment acts as the layout's touch filter through onInterceptTouch and also
            // handles its touches through onTouch.
            scrollLayout.setTouchHandler(this);
            scrollLayout.setOnTouchListener(this);
            nickNameView.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            loginPromptView.setOnClickListener(this);
            navButton.setOnClickListener(this);
        }
    }

    private void setViewHeight(View view, int height){
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * 根据传入的account刷新，若account为空，则从本地获取账号信息
     * @param account
     */
    void updateAccount(Account account){
        // A null account reloads from local storage, which is how logout and an empty refresh show
        // the stored state.
        if(account != null)
            this.account = account;
        else {
            AccountHelper.loadAccount(BaseApplication.getInstance());
            this.account = AccountHelper.getAccount(BaseApplication.getInstance());
        }
        refreshHeader();
    }

    /**
     * 根据输入的scrollY调整视图，如果scrollY不变，则不作任何操作
     * @param scrollY
     * @return
     */
    private boolean scrollContent(int scrollY) {
        // Scrolling to the current offset does nothing and returns false, so repeated moves cost
        // no layout work.
        if (scrollY != scrollLayout.getScrollY()) {
            scrollLayout.setScrollY(scrollY);
            // The pager grows by the scroll offset so it fills the space the header gives up as it
            // scrolls away.
            setViewHeight(viewPager, viewPagerHeight+scrollLayout.getScrollY());
            tabLayout.getLocationInWindow(tabLocation);
            // Gap between the tab bar's top and the title's bottom in window coordinates; it
            // shrinks as the header collapses.
            int gap = tabLocation[1] - (titleLocation[1] + titleView.getHeight());
            if (Math.abs(gap) <= scrollRange) {
                // Alpha rises as the gap shrinks. For example, with scrollRange 300px (100dp at
                // density 3) and a gap of 150, alpha is 1 - 150/300 = 0.5; at a gap of 0 it is
                // fully opaque.
                titleView.setAlpha(1 - Math.abs(gap)*1.0f/scrollRange);
                navButton.setAlpha(1 - Math.abs(gap)*1.0f/scrollRange);
                // The visibility checks avoid setting the same visibility again on every move.
                if(toolbarView.getVisibility()!=View.GONE)
                    toolbarView.setVisibility(View.GONE);
            } else {
                titleView.setAlpha(0);
                navButton.setAlpha(0);
                if(toolbarView.getVisibility()!=View.VISIBLE)
                    toolbarView.setVisibility(View.VISIBLE);
            }
            return true;
        }
        return false;
    }

    /**
     * 决定当前显示的内容，自身或子控件是否可以滚动
     *
     * @param down
     * @return
     */
    private boolean canScrollChild(boolean down) {
        // The page fragment comes from the adapter's cache for the current item.
        LoadableFragment fragment = pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        if (down) {
            // A downward drag stays with the page while it can still scroll up (direction -1), so
            // the list returns to its top before the header opens.
            if (fragment.canScroll(-1)) {
                return false;
            }
        } else {
            tabLayout.getLocationInWindow(tabLocation);
            int tabY = tabLocation[1];
            // An upward drag stays with the page once the tab bar has reached or passed the
            // title's bottom, meaning the header is fully collapsed.
            if(!(titleLocation[1] + titleView.getHeight() < tabY)) {
                return false;
            }
        }
        // True is handed to the layout's setInterceptTouch, which keeps the drag on the header.
        return true;
    }

    private void refreshHeader() {
        // Views are not bound before createContentView, and bus events can arrive before then.
        if(nickNameView == null)
            return;
        if (AccountHelper.hasAccountName(BaseApplication.getInstance())) {
            loginPromptView.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(account.getHead())) {
                avatarView.setImageURI(Uri.parse(account.getHead()));
            } else {
                avatarView.setImageURI(Uri.parse("res:///" + R.drawable.pic_head));
            }
            // An empty nick falls back to the hot_user string.
            setNickName(TextUtils.isEmpty(account.getNick()) ? MessageUtils.getResString(R.string.hot_user) : account.getNick());
            nickNameView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
            loginPromptView.setVisibility(View.VISIBLE);
            // The login hint is still written into the hidden label so the title below copies it.
            nickNameView.setText(R.string.login_hint);
            nickNameView.setVisibility(View.GONE);
        }
        titleView.setText(nickNameView.getText());
        // The title and nav button are reset to invisible whatever the current scroll offset is.
        titleView.setAlpha(0f);
        navButton.setAlpha(0);
    }

    /**
     * 设置显示的昵称
     * @param newNick
     */
    void setNickName(String newNick){
        if(nickNameView!=null)
            nickNameView.setText(AccountHelper.trimEmailSuffix(newNick));
    }

    private void showNickDialog() {
        NickNameDialog dialog = new NickNameDialog();
        Bundle args = new Bundle();
        // The dialog gets the current nickname under key_nick_name, or an empty string when the
        // label has no text.
        args.putString("key_nick_name", nickNameView.getText() == null ? "" : nickNameView.getText().toString());
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), dialog.getClass().getName());
    }

    private void showAvatarPicker() {
        AvatarPickerDialog dialog = new AvatarPickerDialog();
        dialog.show(getActivity());
    }

    private void showLoginDialog(){
        LoginDialogFragment dialogFragment = new LoginDialogFragment();
        dialogFragment.show(getFragmentManager(),dialogFragment.getClass().getName());
    }

    final void showLoadingDialog() {
        // The dialog reference is kept so that hideLoadingDialog closes the same one.
        progressDialog = MessageUtils.showProgressDialog(getActivity(), R.string.uploading);
    }

    final void hideLoadingDialog() {
            MessageUtils.dismissDialog(progressDialog);
    }

    final void onUploadFailed(){
        // Shared failure path for a rejected upload, an unusable reply and a network error: close
        // the dialog, then show a toast.
        hideLoadingDialog();
        MessageUtils.showResourceToastIfSet(R.string.login_info_load_failed);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile,container,false);
        bindViews(view);
        refreshHeader();
        return view;
    }

    /**
     * 解析图片上传结果，并提交头像更新请求
     * @param result
     */
    public void uploadAvatar(String result) {
        String imgUrl = null;
        try {
            // A reply counts as success only when "state" is the string "0" and "img140" is
            // present. For example {"state":"1"} leaves imgUrl null, and so does a missing field
            // or invalid JSON, because the exception is caught here.
            JSONObject json = new JSONObject(result);
            String state = json.getString("state");
            if ("0".equals(state)) {
                imgUrl = json.getString("img140");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // The second request sends the new head image URL. AvatarUploadListener gets the same
            // URL so it can save and show it once the server accepts it.
            UpdateUserinfoRequest request = new UpdateUserinfoRequest(UpdateUserinfoParam.getParamByHeadImg(imgUrl),new AvatarUploadListener(this,imgUrl),new ProfileErrorListener(this));
            RequestManager.addToQueue(getActivity(),request);
        } else {
            onUploadFailed();
        }
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            // Each gesture starts with the header not intercepting and with both reference Y
            // values at the touch point.
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                lastTouchY = touchStartY;
                scrollLayout.setInterceptTouch(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = Math.abs(ev.getY() - touchStartY);
                // Moves shorter than the system touch slop don't take the touch away from the
                // page.
                if (distance < ViewConfiguration.get(getActivity()).getScaledTouchSlop()) {
                    //未达最小滑动距离
                    scrollLayout.setInterceptTouch(false);
                    break;
                }
                // A downward move while the header is already fully open has nothing left to
                // scroll, so the page keeps the touch.
                if (ev.getY() > lastTouchY && scrollLayout.getScrollY() == 0) {
                    scrollLayout.setInterceptTouch(false);
                    break;
                }
                boolean lastState = scrollLayout.isInterceptTouch();
                // The direction is measured from the gesture start, not from the last move.
                boolean currentState = canScrollChild(ev.getY() > touchStartY);
                if (lastState != currentState) {
                    // When control changes hands, a copy of the event marked ACTION_DOWN is sent
                    // through the layout so the new handler starts a fresh gesture. When the page
                    // takes over, the header first snaps fully collapsed to headerHeight -
                    // titleHeight.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    scrollLayout.dispatchTouchEvent(down);
                    if(!currentState){
                        scrollContent(headerView.getHeight() - titleView.getHeight());
                    }
                }
                scrollLayout.setInterceptTouch(currentState);
                break;
        }
        // Always false: this filter only sets the layout's intercept flag and never consumes the
        // event itself.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The nickname opens the edit dialog only while an account name exists. The avatar opens
        // the picker without that check, and refreshHeader shows it only when an account name
        // exists.
        if(v== nickNameView&& AccountHelper.hasAccountName(BaseApplication.getInstance()))
            showNickDialog();
        else if(v==avatarView)
            showAvatarPicker();
        else if(v== loginPromptView){
            showLoginDialog();
        } else if(v==navButton){
            // The nav button posts the same NaviClickEvent as the settings screen's nav bar
            // button.
            BusProvider.getInstance().post(new EventFactory.NaviClickEvent(null));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account is read before any view exists, so refreshHeader has data when
        // createContentView calls it.
        account = AccountHelper.getAccount(BaseApplication.getInstance());
        busSubscriber = new ProfileBusSubscriber(this);
        // Registered here and unregistered in onDestroy, so the bus stops calling the subscriber
        // once the fragment is destroyed.
        BusProvider.getInstance().register(busSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(busSubscriber);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        onUploadFailed();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(pagerAdapter != null) {
            // The adapter is told which page is selected.
            pagerAdapter.setSelectedPage(position);
        }
    }

    /**
     * 处理上传头像
     * @param response
     */
    @Override
    public void onResponse(Object response) {
        // The only response this fragment listens for directly is the raw string reply to the
        // image upload.
        uploadAvatar((String) response);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The finger's change since the last move is subtracted from the scroll offset, so
                // dragging up opens more of the list. For example, with scrollY 50 and y going
                // from 300 to 280, move is -20 and newY is 70.
                int move = (int) (event.getY() - lastTouchY);
                int newY = scrollLayout.getScrollY() - move;
                // Clamped to the range from 0 (header fully open) to headerHeight - titleHeight
                // (only the title's height left). With a 400px header and a 60px title the maximum
                // is 340.
                newY = Math.max(newY,0);
                newY = Math.min(newY,headerView.getHeight() - titleView.getHeight());
                scrollContent(newY);
                lastTouchY = event.getY();
                break;
        }
        // Every touch on the layout is consumed.
        return true;
    }
}
