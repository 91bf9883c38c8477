/*
 * Web fragment with its own title bar. The fixed title and whether a page title may replace it
 * come from the arguments, are read in onCreate, and are applied when the content view is built.
 * The back button goes through handleBackPressed, which then shows getTitle() in the bar. Titles
 * reported by pages replace the text only when replaceTitleByWeb is true.
 */
package com.netease.light.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.ui.common.WebFragment;

/**
 * web page with title
 */
public class TitleWebFragment extends WebFragment {

    private String title;
    private boolean replaceTitleByWeb = true;

    public static final Fragment newInstanceWithWebTitle(String url) {
        Bundle bundle = createArguments(url);
        // An empty title leaves the bar to whatever title the page reports.
        bundle.putString("title", "");
        bundle.putBoolean("replaceTitleByWeb", true);
        Fragment fragment = new TitleWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public static final Fragment newInstance(String url, String title, boolean replaceTitleByWeb) {
        Bundle bundle = createArguments(url);
        bundle.putString("title", title);
        bundle.putBoolean("replaceTitleByWeb", replaceTitleByWeb);
        Fragment fragment = new TitleWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private View backButton;

    private TextView titleView;
    private View.OnClickListener backClickListener = new BackClickListener(this);

    private void bindViews(View view) {
        if (view != null) {
            backButton = view.findViewById(R.id.back_button);
            titleView = (TextView) view.findViewById(R.id.title);
            // An empty or null title keeps the layout's own text until a page title arrives.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            backButton.setOnClickListener(backClickListener);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_title_web, container, false);
        bindViews(root);
        return root;
    }

    @Override
    public boolean handleBackPressed() {
        // The result of super is ignored and false is always returned; afterwards the bar shows
        // getTitle(), whatever replaceTitleByWeb says.
        super.handleBackPressed();

        String title = getTitle();
        if (titleView != null) {
            titleView.setText(title);
        }
        return false;
    }

    @Override
    protected void onTitleReceived(String title) {
        super.onTitleReceived(title);
        // Empty page titles never overwrite the bar, and a fixed title stays when
        // replaceTitleByWeb is false.
        if (!TextUtils.isEmpty(title) && replaceTitleByWeb) {
            titleView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.title = getArguments().getString("title");
            // A missing key reads as false, unlike the field's default of true; with no arguments
            // at all, the field stays true.
            this.replaceTitleByWeb = getArguments().getBoolean("replaceTitleByWeb");
        }
    }
}
