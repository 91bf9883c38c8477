/*
 * Email-account login screen. The account field gets suffix suggestions from
 * EmailSuggestionWatcher, and the clear buttons follow focus and text. Login sends the typed name
 * and password to the login API, whose result messages reach loginHandler through
 * LoginMessageCallback. On success that callback saves a basic account and queues an account-info
 * request. The Volley response comes back to onResponse, which saves the account, requests
 * uploads, posts a refresh event and closes the activity. The handler is registered in onCreate
 * and removed in onDestroy.
 */
package com.netease.light.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.RefreshAccountEvent;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.CollectHelper;
import com.netease.light.helper.MessageUtils;
import com.netease.light.io.model.Account;
import com.netease.light.ui.adapter.FilterableStringAdapter;
import com.netease.light.ui.common.BaseFragment;
import com.netease.light.ui.common.FragmentLauncher;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.NELoginAPIFactory;

public class LoginFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener, Response.ErrorListener, Response.Listener {
    private View closeButton;
    /**
     * Loaded from a string array in onCreate. EmailSuggestionWatcher appends each suffix to the
     * typed name.
     */
    String[] emailSuffixes;
    AutoCompleteTextView accountInput;
    /**
     * Created in bindViews and filled by EmailSuggestionWatcher, which also attaches it to
     * accountInput.
     */
    FilterableStringAdapter<String> emailAdapter;
    private EditText passwordInput;
    private TextView loginButton;
    private TextView registerLink;
    private TextView forgotPasswordLink;
    private ProgressDialog progressDialog;

    ImageView clearAccountButton;
    ImageView clearPasswordButton;

    /**
     * Field initializers run before onCreate, so the handler exists when it is registered there.
     * With no Looper given, it uses the looper of the thread that creates it.
     */
    private Handler loginHandler = new Handler(new LoginMessageCallback(this));


    private void bindViews(View root) {
        if (root != null) {
            clearAccountButton = (ImageView) root.findViewById(R.id.button_clear_account);

            accountInput = (AutoCompleteTextView) root.findViewById(R.id.input_account);
            forgotPasswordLink = (TextView) root.findViewById(R.id.link_forgot_password);
            clearPasswordButton = (ImageView) root.findViewById(R.id.button_clear_password);
            passwordInput = (EditText) root.findViewById(R.id.input_password);
            loginButton = (TextView) root.findViewById(R.id.button_login);
            closeButton = root.findViewById(R.id.button_close);
            registerLink = (TextView) root.findViewById(R.id.link_register);
            registerLink.setText(Html.fromHtml(MessageUtils.getResString(R.string.register_now)));

            closeButton.setOnClickListener(this);
            registerLink.setOnClickListener(this);
            forgotPasswordLink.setOnClickListener(this);
            loginButton.setOnClickListener(this);
            clearAccountButton.setOnClickListener(this);
            clearPasswordButton.setOnClickListener(this);

            // The adapter must exist before the watcher is added, because the first text change
            // writes into it.
            emailAdapter = new FilterableStringAdapter<String>(getActivity());
            accountInput.addTextChangedListener(accountWatcher);
            accountInput.setOnFocusChangeListener(this);

            passwordInput.addTextChangedListener(passwordWatcher);
            passwordInput.setOnFocusChangeListener(this);
            passwordInput.setOnEditorActionListener(this);
        }
    }

    /**
     * GONE lets the layout close the gap, and a null view is ignored.
     */
    void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * These watchers hold this fragment from construction but only touch its views on text
     * changes, which happen after bindViews has run.
     */
    private TextWatcher accountWatcher = new EmailSuggestionWatcher(this);
    private TextWatcher passwordWatcher = new PasswordWatcher(this);

    /**
     * 如果accountInput#text中存在"@"，使用该值；
     * 否则使用已登录的用户名加上邮箱后缀。
     */
    final String getAccountName() {
        return accountInput != null && accountInput.getText().toString().contains("@") ? accountInput.getText().toString() : (NEConfig.getUserName() + "@mail.example");
    }

    private void showProgress() {
        // A dialog that is still showing is reused, so repeated taps don't stack dialogs; the last
        // argument makes the dialog cancelable.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(getActivity(), "", BaseApplication.getInstance().getString(R.string.dialog_logining), true, true);
        }
    }

    /**
     * Package-visible because LoginMessageCallback calls it on failure messages.
     */
    final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    final void updateLoginButton() {
        if (accountInput != null && passwordInput != null && loginButton == null) {
        }
    }


    private void exitAfterLogin() {
        dismissProgress();
        getActivity().finish();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_login, container, false);
        bindViews(root);
        return root;
    }

    /**
     * Only starts the request; the outcome comes back as a message to loginHandler.
     */
    public void login(){
        showProgress();
        String loginNameString = accountInput.getText().toString();
        String password =passwordInput.getText().toString();
        NELoginAPIFactory.getInstance().requestURSLogin(loginNameString,password);
    }

    /**
     * Called with the account info from the Volley response. The two requestUpload calls pass 0
     * and 1, the bus event lets other screens refresh, and only then is the activity closed.
     */
    public void onLoginSuccess(Account accountInfo) {
        Toast.makeText(getActivity(), getString(R.string.tip_login), Toast.LENGTH_SHORT).show();
        AccountHelper.saveAccount(BaseApplication.getInstance(), accountInfo);

        CollectHelper.requestUpload(0, BaseApplication.getInstance());
        CollectHelper.requestUpload(1, BaseApplication.getInstance());
        BusProvider.getInstance().post(new RefreshAccountEvent(accountInfo));

        exitAfterLogin();
    }

    @Override
    public void onClick(View v) {
        if (v == forgotPasswordLink) {
            FragmentLauncher.startFragment(getActivity(), TitleWebFragment.newInstance("http://account.example/reg/reg_mob2_retake_pw.jsp", getString(R.string.title_get_password), false));
        } else if (v == loginButton) {
            // An empty account or password shows a tip and sends nothing.
            if (TextUtils.isEmpty(accountInput.getText()) || TextUtils.isEmpty(passwordInput.getText())) {
                MessageUtils.showResourceToastIfSet(R.string.tip_invalid_account_password);
            } else {
                login();
            }
        } else if (v == clearAccountButton) {
            // Clearing the text fires EmailSuggestionWatcher, which then hides the clear button.
            accountInput.setText("");
        } else if (v == clearPasswordButton) {
            passwordInput.setText("");
        } else if (v == closeButton) {
            getActivity().finish();
        } else if (v == registerLink) {
            FragmentLauncher.startFragment(getActivity(), TitleWebFragment.newInstance("http://account.example/reg/reg_mob2.jsp?product=newsclient", getString(R.string.title_register), false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, before any login request, so the login API can deliver results to this
        // fragment's handler.
        NELoginAPIFactory.getInstance().registerHandler(loginHandler);
        emailSuffixes = BaseApplication.getInstance().getResources().getStringArray(R.array.email_suffixes);
        setEmptyEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the handler and its pending messages keeps late results from reaching a
        // destroyed fragment.
        NELoginAPIFactory.getInstance().removeHandler(loginHandler);
        if (loginHandler != null) {
            loginHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Go action starts login. Other actions return false so the default handling
        // still applies.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            login(); // go = login
            handled = true;
        }
        return handled;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed account-info request shows the no-network tip.
        MessageUtils.showResourceToastIfSet(R.string.tip_no_network);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == accountInput) {
            // A clear button shows only while its field has focus and holds text, so losing focus
            // hides it.
            setViewVisible(clearAccountButton, hasFocus && accountInput.getText().length() > 0);
        } else if (v == passwordInput) {
            setViewVisible(clearPasswordButton, hasFocus && passwordInput.getText().length() > 0);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the account-info request delivers an Account.
        onLoginSuccess((Account) response);
    }
}
