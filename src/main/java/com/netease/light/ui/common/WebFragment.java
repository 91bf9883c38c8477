/*
 * Shows a web page in a WebView inside BaseFragment's layout with loading overlay. The url comes
 * from the fragment arguments in onCreate; onViewCreated configures the WebView, attaches the
 * title and page clients, shows the overlay and loads the url, and onPageLoaded hides the overlay
 * once a page finishes. As the activity's back listener it steps back through web history before
 * the activity handles back, and onDestroyView detaches and destroys the WebView.
 */
package com.netease.light.ui.common;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import com.netease.light.R;
import com.netease.light.util.NetworkUtils;
import com.netease.light.util.ScreenUtils;

import java.lang.reflect.Method;

public class WebFragment extends BaseFragment implements OnBackPressListener {
    private static final String PARAM_URL = "param_url";
    private String url;

    public static Fragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(createArguments(url));
        return fragment;
    }

    /**
     * The url is stored under PARAM_URL, the key onCreate reads back.
     */
    public static Bundle createArguments(String url) {
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        return args;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    protected void configureWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(false);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        // A text zoom of 100 percent keeps page text from scaling with the system font size.
        webView.getSettings().setTextZoom(100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // prefer cached content while offline
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }
        // Built-in pinch zoom stays on while the on-screen zoom buttons are hidden; before API 11
        // that needs getZoomButtonsController through reflection, and any failure there is only
        // logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            try {
                Class cl = Class.forName("android.webkit.WebView");
                Method method = cl.getMethod("getZoomButtonsController");
                ZoomButtonsController zoomController = (ZoomButtonsController) method.invoke(webView);
                zoomController.setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(getActivity().getCacheDir().toString());
        // append the app version to the user agent
        String uaString = webView.getSettings().getUserAgentString() +
                " Light/" + ScreenUtils.getVersionName(getActivity()) +
                " Build/" + ScreenUtils.getBuildVersion(getActivity());
        // For example version name 1.0 and build 5 yield the default agent followed by " Light/1.0
        // Build/5".
        webView.getSettings().setUserAgentString(uaString);
    }

    protected void onPageLoaded(WebView webView, String url) {
        // Page callbacks can still arrive after the fragment was detached, when its overlay no
        // longer matters.
        if (isAdded()) {
            setOverlayVisible(false);
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (getView() != null) {
            WebView view = (WebView) getView().findViewById(R.id.fragment_webview);
            if (view != null && view.canGoBack()) {
                view.goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * The default null loads every resource normally; subclasses may return their own responses.
     */
    protected WebResourceResponse interceptRequest(WebView view, String url) {
        return null;
    }

    protected void onTitleReceived(String title) {
    }

    public String getTitle() {
        // An empty string is returned before the view exists or when the WebView is missing.
        if (getView() == null) {
            return "";
        }
        WebView webView = (WebView) getView().findViewById(R.id.fragment_webview);
        return webView != null ? webView.getTitle() : "";
    }

    //region Lifecycle
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host must be a BaseActivity, since the cast below fails otherwise.
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).setBackPressListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the url stays null and onViewCreated loads nothing.
        url = getArguments() != null ? getArguments().getString(PARAM_URL) : null;
    }

    @Override
    public void onDestroyView() {
        // The WebView is removed from its parent and destroyed before super.onDestroyView, while
        // getView still returns the layout.
        if (getView() != null) {
            WebView view = (WebView) getView().findViewById(R.id.fragment_webview);
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
                view.removeAllViews();
                view.destroy();
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.fragment_webview);
        configureWebView(webView);
        webView.setWebChromeClient(new TitleChromeClient(this));
        webView.setWebViewClient(new PageViewClient(this));
        // The overlay stays until onPageLoaded hides it after the first page finishes.
        setOverlayVisible(true);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
    //endregion
}
