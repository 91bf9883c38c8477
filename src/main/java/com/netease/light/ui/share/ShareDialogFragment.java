/*
 * Shows a share dialog for one of three kinds of content and routes the tapped channel to
 * ShareHelper. Each static show method removes any fragment tagged "share", puts the transaction
 * on the back stack, passes its content in the arguments bundle and shows a new untitled dialog
 * under that tag. onCreate reads all four argument keys, so fields the chosen show method did not
 * set stay null. onViewCreated wires the six channel buttons to onClick, which shares and then
 * dismisses.
 */
package com.netease.light.ui.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.netease.light.R;
import com.netease.light.helper.ShareHelper;
import com.netease.light.io.model.Article;
import com.netease.light.io.model.ShareParam;
import com.netease.light.util.DensityUtils;
import com.netease.light.util.ScreenUtils;

/**
 * 对外提供多种形式的分享弹窗。见{@link ShareDialogFragment#showArticle(FragmentActivity, Article)}
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * At most one content source is filled by a show method; onClick checks article, then
     * shareParam, then title with url.
     */
    private Article article;
    private String title;
    private String url;
    private ShareParam shareParam;

    public static void showArticle(FragmentActivity context, Article article) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        // Finding the old dialog by the same tag and removing it in this transaction stops these
        // methods from stacking two share dialogs.
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag("share");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        // The article goes in as a Serializable, while ShareParam goes in as a Parcelable;
        // onCreate reads each back with the matching getter and key.
        bundle.putSerializable("param_article", article);
        fragment.setArguments(bundle);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme and drops the title bar. It
        // has to be set before show, so the dialog is created with it.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.show(ft, "share");
    }

    public static void showShareParam(FragmentActivity context, ShareParam param) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag("share");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        // Same transaction steps as showArticle, carrying a ShareParam under its own key.
        bundle.putParcelable("param_share", param);
        fragment.setArguments(bundle);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.show(ft, "share");
    }

    public static void showTitleUrl(FragmentActivity context, String title, String url) {
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag("share");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        // Title and url are stored separately; onClick shares them only if both are non-empty.
        bundle.putString("param_title", title);
        bundle.putString("param_url", url);
        fragment.setArguments(bundle);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        fragment.show(ft, "share");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle, or a key the show method did not set, leaves the matching field null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.article = (Article)bundle.getSerializable("param_article");
            this.shareParam = bundle.getParcelable("param_share");
            this.title = bundle.getString("param_title");
            this.url = bundle.getString("param_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the dialog uses the returned view as its
        // content.
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Window styling happens in onStart, by which point the dialog and its window exist.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.AnimScale;
        window.setBackgroundDrawableResource(R.drawable.round_background);//去白边的关键
        window.setGravity(Gravity.CENTER);
        wlp = window.getAttributes();
        // The width is the screen width minus DensityUtils.dp2px(50). With the window centred,
        // this leaves equal margins on both sides; the height wraps the content.
        wlp.width = ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 50);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each channel view sends its click to this fragment's onClick, where the view id picks
        // the channel number.
        view.findViewById(R.id.qq_friends).setOnClickListener(this);
        view.findViewById(R.id.qq_zone).setOnClickListener(this);
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_moments).setOnClickListener(this);
        view.findViewById(R.id.weibo).setOnClickListener(this);
        view.findViewById(R.id.copy_link).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 分享渠道编号，由ShareHelper解释
        int channel = -1;
        // Channel mapping: wechat 0, wechat_moments 1, weibo 2, qq_friends 3, qq_zone 4, copy_link
        // 5. An unlisted view id leaves -1.
        switch (v.getId()) {
            case R.id.wechat:
                channel = 0;
                break;
            case R.id.qq_friends:
                channel = 3;
                break;
            case R.id.wechat_moments:
                channel = 1;
                break;
            case R.id.qq_zone:
                channel = 4;
                break;
            case R.id.weibo:
                channel = 2;
                break;
            case R.id.copy_link:
                channel = 5;
                break;
        }

        // If no content field is set, nothing is shared, but the dialog still closes below.
        if (article != null) {
            ShareHelper.shareArticle(getActivity(), channel, article);
        } else if (shareParam != null) {
            ShareHelper.shareWithParam(getActivity(), channel, shareParam);
        } else if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            ShareHelper.shareText(getActivity(), channel, title, url);
        }

        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its state, where plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
