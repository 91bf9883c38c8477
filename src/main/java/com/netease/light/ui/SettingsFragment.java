/*
 * Settings panel with a push toggle, cache size and clearing, sharing, feedback, an update hint
 * and logout. Cache work runs in CacheSizeTask and ClearCacheTask, which write back into the
 * package-private cacheSizeView and progressDialog fields. Logout resets local account and collect
 * state, then posts a LogoutEvent so the profile and drawer subscribers refresh.
 */
package com.netease.light.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.LogoutEvent;
import com.netease.light.helper.AccountHelper;
import com.netease.light.push.PushHelper;
import com.netease.light.ui.common.BaseFragment;
import com.netease.light.ui.common.FragmentLauncher;
import com.netease.light.ui.common.WebFragment;
import com.netease.light.ui.share.ShareDialogFragment;
import com.netease.light.util.PrefsUtil;
import com.netease.light.util.ScreenUtils;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The same text ClearCacheTask writes after clearing; a label showing it means there is
     * nothing to clear.
     */
    private final String emptyCacheLabel = "0K";
    TextView cacheSizeView;
    /**
     * Created on the first clear and reused afterwards; ClearCacheTask dismisses it.
     */
    ProgressDialog progressDialog;
    private SwitchCompat pushSwitch;
    private TextView versionView, updateHintView;
    private View logoutView;

    private void refreshSettings() {
        if (pushSwitch != null) {
            // The switch is checked before the listener is attached, so loading the stored value
            // does not trigger PushSwitchListener's save.
            pushSwitch.setChecked(PushHelper.isPushEnabled());
            PushHelper.setPushEnabled(pushSwitch.isChecked(), false);
            pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
        }
        setLogoutVisible(AccountHelper.hasAccountName(BaseApplication.getInstance()));
        if (versionView != null) {
            versionView.setText(getString(R.string.version, ScreenUtils.getVersionName(getActivity())));
        }
        if (updateHintView != null) {
            // The stored newest version code defaults to 0. An update is reported only when it is
            // greater than the installed code; for example, a stored 12 against an installed 10
            // shows got_app_update.
            int newestVersion = PrefsUtil.getInt(BaseApplication.getInstance(), "newest_version_code", 0);
            updateHintView.setText(newestVersion > ScreenUtils.getVersionCode(getActivity()) ? getString(R.string.got_app_update) : getString(R.string.no_app_update));
        }
    }

    private void bindViews(View view) {
        if (view != null) {
            pushSwitch = (SwitchCompat) view.findViewById(R.id.toggle);
            cacheSizeView = (TextView) view.findViewById(R.id.cache_size);
            versionView = (TextView) view.findViewById(R.id.version);
            updateHintView = (TextView) view.findViewById(R.id.update_hint);
            logoutView = view.findViewById(R.id.logout);
            pushSwitch.setOnClickListener(this);
            view.findViewById(R.id.btn_clear_cache).setOnClickListener(this);
            view.findViewById(R.id.btn_share).setOnClickListener(this);
            view.findViewById(R.id.btn_feedback).setOnClickListener(this);
            logoutView.setOnClickListener(this);
            updateHintView.setOnClickListener(this);
            refreshSettings();
            // The cache size is filled in asynchronously once the views are bound.
            new CacheSizeTask(this).execute();
        }
    }

    private void setLogoutVisible(boolean visible) {
        if (logoutView != null) {
            logoutView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_clearing_cache));
    }

    private void clearCollects(){
        new CollectClearThread(this).start();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_right_slide,null);
        bindViews(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_cache:
                // Tapping clear while the label shows the empty text starts nothing.
                if (!emptyCacheLabel.equals(cacheSizeView.getText())) {
                    if (progressDialog == null) {
                        initProgressDialog();
                    }
                    progressDialog.show();
                    new ClearCacheTask(this).execute();
                }
                break;
            case R.id.btn_share:
                ShareDialogFragment.showTitleUrl(getActivity(),getString(R.string.auto_share_content), "http://www.app.example/light");
                break;
            case R.id.btn_feedback:
                FragmentLauncher.startFragmentByName(getActivity(),FeedbackFragment.class.getName(),FeedbackFragment.class.getName(),null);
                break;
            case R.id.logout:
                // Logout order: sign out through the login API and clear its data, reset the local
                // account, empty collects on a background thread, clear the user info upload flag,
                // then notify subscribers and hide the logout row.
                NELoginAPIFactory.getInstance().requestLogout();
                NEConfig.clearLoginData();
                AccountHelper.resetAccount(BaseApplication.getInstance());
                clearCollects();
                AccountHelper.clearUserInfoUploadFlag();
                BusProvider.getInstance().post(new LogoutEvent(null));
                setLogoutVisible(false);
                break;
            case R.id.update_hint :
                FragmentLauncher.startFragment(getActivity(), WebFragment.newInstance("http://www.app.example/light"));
                break;
            default:
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The nav bar button is wired here, after the view exists, and posts a NaviClickEvent
        // through SettingsNaviClickListener.
        view.findViewById(R.id.InclNaviBar_Btn).setOnClickListener(new SettingsNaviClickListener(this));
    }
}
