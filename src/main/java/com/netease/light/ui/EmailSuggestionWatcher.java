package com.netease.light.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * 根据输入的账户名生成邮箱后缀建议
 */
class EmailSuggestionWatcher implements TextWatcher {
    final LoginFragment fragment;
    EmailSuggestionWatcher(LoginFragment accountWatcherFragment) {
        this.fragment = accountWatcherFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps the clear button in step with whether text exists, even without focus.
        fragment.setViewVisible(fragment.clearAccountButton, !TextUtils.isEmpty(editable));
        fragment.updateLoginButton();
        String s = editable.toString();
        if (!TextUtils.isEmpty(s)) {
            Pattern pattern = Pattern.compile("@");
            if (!pattern.matcher(s).find()) {
                fragment.emailAdapter.clearItems();
                for (int i = 0; i < fragment.emailSuffixes.length; i++) {
                    fragment.emailAdapter.addItem(s.trim() + fragment.emailSuffixes[i]);
                }
            }
            // The adapter is set again on every non-empty change.
            fragment.accountInput.setAdapter(fragment.emailAdapter);
        }
    }
};
