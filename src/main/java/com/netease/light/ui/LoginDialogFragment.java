/*
 * Dialog offering the sign-in choices. Social-account logins go through the login manager with one
 * shared bind listener and leave the dialog open. Email login and registration open full fragments
 * and dismiss the dialog. The layout, cancelability and size are all set in onCreate.
 */
package com.netease.light.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.LoginManager;
import com.netease.light.helper.ShareBindListener;
import com.netease.light.ui.common.FragmentLauncher;
import com.netease.light.util.DensityUtils;
import com.netease.light.util.ScreenUtils;

public class LoginDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * This one listener instance is passed to every social login call.
     */
    private ShareBindListener listener = new ShareResultListener(this);

    private void bindViews(View root) {
        if (root != null) {
            root.findViewById(R.id.login_dialog_sina).setOnClickListener(this);
            root.findViewById(R.id.login_dialog_qq).setOnClickListener(this);
            root.findViewById(R.id.login_dialog_email).setOnClickListener(this);
            root.findViewById(R.id.login_dialog_wechat).setOnClickListener(this);
            TextView registerLink = (TextView) root.findViewById(R.id.login_dialog_register);
            registerLink.setOnClickListener(this);
            // The register text comes from an HTML string resource, so any markup in it is
            // rendered as styled text.
            registerLink.setText(Html.fromHtml(getString(R.string.register_now)));
        }
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        bindViews(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_dialog_email:
                // Passes the class name for both name arguments and no extras, then closes the
                // dialog so it does not stay over the new screen.
                FragmentLauncher.startFragmentByName(getActivity(), LoginFragment.class.getName(), LoginFragment
                        .class.getName(), null);
                dismiss();
                break;
            case R.id.login_dialog_qq:
                // The social logins do not dismiss the dialog; their outcome goes to the shared
                // listener.
                LoginManager.getInstance().loginQq(getActivity(),listener);
                break;
            case R.id.login_dialog_sina:
                LoginManager.getInstance().loginSina(getActivity(),listener);
                break;
            case R.id.login_dialog_wechat:
                LoginManager.getInstance().loginWeChat(listener);
                break;
            case R.id.login_dialog_register:
                // Registration opens a titled web fragment for the sign-up page and closes the
                // dialog.
                FragmentLauncher.startFragment(getActivity(), TitleWebFragment.newInstance(
                        "http://account.example/reg/reg_mob2.jsp?product=newsclient", getString(R.string.title_register), false));
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.fragment_login_dialog);
        setCancelable(true);
        // The width is the screen width less 60 dip in pixels; if dipToPx returns 180, a 1080 px
        // screen gives a 900 px dialog. The height wraps the content.
        int padding = DensityUtils.dipToPx(BaseApplication.getInstance(),60.0F);
        int width = ScreenUtils.getScreenWidth(getActivity());
        setSize(width - padding, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
