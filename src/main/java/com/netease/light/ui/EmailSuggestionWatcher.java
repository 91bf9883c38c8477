/*
 * Rebuilds the login fragment's account suggestions on every edit. It toggles the clear button,
 * refreshes the login button and, while the text has no "@", refills the shared adapter with the
 * trimmed text joined to each configured suffix.
 */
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
    EmailSuggestionWatcher(LoginFragment fragment) {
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
        // The clear button shows only while the field holds text, and an empty field skips all
        // suggestion work below.
        fragment.setViewVisible(fragment.clearAccountButton, !TextUtils.isEmpty(editable));
        fragment.updateLoginButton();
        String account = editable.toString();
        if (!TextUtils.isEmpty(account)) {
            Pattern pattern = Pattern.compile("@");
            // After "@" is typed the earlier list is kept. For "abc" with suffixes "@x" and "@y",
            // the adapter gets "abc@x" and "abc@y".
            if (!pattern.matcher(account).find()) {
                fragment.emailAdapter.clearItems();
                for (int i = 0; i < fragment.emailSuffixes.length; i++) {
                    fragment.emailAdapter.addItem(account.trim() + fragment.emailSuffixes[i]);
                }
            }
            fragment.accountInput.setAdapter(fragment.emailAdapter);
        }
    }
}
