package com.netease.light.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the password clear button and the login button in step with the password input.
 */
class PasswordWatcher implements TextWatcher {
    final LoginFragment fragment;

    PasswordWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.setViewVisible(fragment.clearPasswordButton, !TextUtils.isEmpty(editable));
        fragment.updateLoginButton();
    }
}
