package com.netease.light.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.bus.ChangeNickNameEvent;
import com.netease.light.helper.AccountHelper;
import com.netease.light.helper.MessageUtils;
import com.netease.light.io.model.SimpleResponseData;
import com.netease.light.io.model.UpdateUserinfoParam;
import com.netease.light.net.RequestManager;
import com.netease.light.net.request.UpdateUserinfoRequest;

/**
 * Edits the nickname. Saving sends the update and closes at once; the result arrives later as a
 * toast.
 */
public class NickNameDialog extends BaseDialogFragment implements TextWatcher, View.OnClickListener, Response.ErrorListener, Response.Listener<SimpleResponseData> {

    EditText nickNameInput;
    private View clearButton;

    private String originalNickName, nickName;

    private void updateClearButton(String input) {
        if (clearButton != null) {
            clearButton.setVisibility(TextUtils.isEmpty(input) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void bindViews(View contentView) {
        if (contentView != null) {
            nickNameInput = (EditText) contentView.findViewById(R.id.nick_name);
            // Puts the cursor at the end of the prefilled name; skipped when there is no name.
            nickNameInput.setText(originalNickName);
            if (!TextUtils.isEmpty(originalNickName)) {
                nickNameInput.setSelection(originalNickName.length());
            }
            nickNameInput.addTextChangedListener(this);
            // Posted so the keyboard opens once the field is attached.
            nickNameInput.post(new NickNameFocusRunnable(this));
            clearButton = contentView.findViewById(R.id.clear_edit_button);
            // The clear button starts hidden when the field is empty.
            updateClearButton(nickNameInput.getText() == null ? "" : nickNameInput.getText().toString());
            clearButton.setOnClickListener(this);
            contentView.findViewById(R.id.cancel_button).setOnClickListener(this);
            contentView.findViewById(R.id.save_button).setOnClickListener(this);
        }
    }

    public void submitNickName() {
        // Stored in a field because the response handler saves and broadcasts this value, not
        // whatever the field holds later.
        nickName = nickNameInput.getText() == null ? "" : nickNameInput.getText().toString();
        // Empty names are rejected locally with a toast, and the dialog stays open.
        if (TextUtils.isEmpty(nickName)) {
            Toast.makeText(getActivity(), R.string.tip_nick_name_empty, Toast.LENGTH_SHORT).show();
        } else {
            UpdateUserinfoRequest request = new UpdateUserinfoRequest(UpdateUserinfoParam.getParamByNickName(nickName), this, this);
            RequestManager.addToQueue(getActivity(), request);
            // Dismissed before any response arrives; this fragment remains the listener, so the
            // handlers run after dismissal.
            dismiss();
        }
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        bindViews(contentView);
    }

    public void handleSaveResponse(SimpleResponseData response) {
        // A null response shows nothing.
        if (response != null) {
            if (response.isSuccess()) {
                MessageUtils.showResourceToastIfSet(R.string.tip_nick_name_saved);
                // The name is saved locally and broadcast only after the server accepts it.
                AccountHelper.saveNick(BaseApplication.getInstance(), nickName);
                BusProvider.getInstance().post(new ChangeNickNameEvent(nickName));
            } else {
                // Known negative codes get fixed messages. Other codes use the server's message,
                // or a generic one when it is empty.
                switch (response.getCode()) {
                    case -7:
                        MessageUtils.showResourceToastIfSet(R.string.tip_nick_name_error_7);
                        break;
                    case -6:
                        MessageUtils.showResourceToastIfSet(R.string.tip_nick_name_error_6);
                        break;
                    case -5:
                        MessageUtils.showResourceToastIfSet(R.string.tip_nick_name_error_5);
                        break;
                    case -3:
                        MessageUtils.showResourceToastIfSet(R.string.tip_nick_name_error_3);
                        break;
                    default:
                        if (TextUtils.isEmpty(response.getMsg())) {
                            MessageUtils.showResourceToastIfSet(R.string.tip_nick_name_failed);
                        } else {
                            MessageUtils.showToast(response.getMsg());
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void cancel() {
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                cancel();
                break;
            case R.id.save_button:
                submitNickName();
                break;
            case R.id.clear_edit_button:
                nickNameInput.setText("");
                // setText("") also fires onTextChanged, which hides the button as well.
                clearButton.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to empty when the key is absent; stays null when there are no arguments.
            originalNickName = getArguments().getString("key_nick_name", "");
        }
        setLayoutRes(R.layout.dialog_nick_name);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside dismisses without saving.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the same generic message as an unknown error code.
        MessageUtils.showResourceToastIfSet(R.string.tip_nick_name_failed);
    }

    @Override
    public void onResponse(SimpleResponseData response) {
        handleSaveResponse(response);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateClearButton(s == null ? "" : s.toString());
    }
}
