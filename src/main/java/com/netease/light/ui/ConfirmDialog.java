/*
 * Sets up a BaseDialog with the confirm layout at a width 60dp smaller than the screen, then fills
 * that layout once it is inflated. The text, icon and listener fields are read only in
 * onContentViewCreated, so their setters must be called before show. Buttons with no listener fall
 * back to handlers that only dismiss.
 */
package com.netease.light.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.util.DensityUtils;
import com.netease.light.util.ScreenUtils;

/**
 * confirmation dialog with optional title, message and icon
 */
public class ConfirmDialog extends BaseDialog {

    private TextView titleView;
    private TextView messageView;
    private String title;

    private View confirmButton;
    private View.OnClickListener confirmListener;

    public void setMessage(String message) {
        this.message = message;
    }

    private int iconRes;
    private String message;

    private View cancelButton;
    private View.OnClickListener cancelListener;

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public ConfirmDialog() {
        setLayoutRes(R.layout.dialog_confirm);
        // The width is the screen width less 60dp, for example 1080px − 180px = 900px at density 3.
        setSize(ScreenUtils.getScreenWidth(BaseApplication.getInstance()) - DensityUtils.dip2px(BaseApplication.getInstance(), 60.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        titleView = (TextView) contentView.findViewById(R.id.title);
        messageView = (TextView) contentView.findViewById(R.id.message);
        confirmButton = contentView.findViewById(R.id.confirm_button);
        cancelButton = contentView.findViewById(R.id.cancel_button);

        // Null or empty text hides the view with GONE, so it takes no space in the layout.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        if (iconRes != 0) {
            // Only the stub's layout resource is set here; the stub is not inflated in this
            // method.
            ViewStub stub = (ViewStub) contentView.findViewById(R.id.icon_stub);
            stub.setLayoutResource(iconRes);
        }

        // The divider is always shown, whether or not custom listeners are given.
        contentView.findViewById(R.id.button_confirm_divider).setVisibility(View.VISIBLE);
        // A custom confirm listener replaces the default dismissal, so it must dismiss the dialog
        // itself, as DeleteClickListener does.
        confirmButton.setOnClickListener(confirmListener == null ? new DismissClickListener(this) : confirmListener);
        cancelButton.setOnClickListener(cancelListener == null ? new CancelClickListener(this) : cancelListener);
    }

}
