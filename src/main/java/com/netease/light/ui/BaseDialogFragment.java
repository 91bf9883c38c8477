/*
 * Support-library DialogFragment version of the same set-then-show pattern. Setters store the
 * layout, size, gravity and animation. onCreateDialog sets the cancel behaviour and drops the
 * title bar. onStart applies the window settings and inflates the content. Because onStart runs
 * each time the fragment starts, the layout is inflated again and onContentViewCreated is called
 * again on each start.
 */
package com.netease.light.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.netease.light.R;

public class BaseDialogFragment extends DialogFragment {

    private int layoutRes;
    private int[] size;
    private int gravity = Gravity.CENTER;
    private int windowAnimation;
    private boolean cancelable = true;
    private View contentView;

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setSize(int width, int height) {
        size = new int[2];
        size[0] = width;
        size[1] = height;
    }

    protected void onContentViewCreated(View contentView) {

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Requested before any content is set, because requesting a window feature after content
        // has been added throws.
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no dialog or no window, nothing is configured.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // The background is fixed here rather than taken from a setter as in BaseDialog.
        window.setBackgroundDrawableResource(R.drawable.shape_dialog_bg);
        window.setGravity(gravity);

        if (size != null && size.length >= 2) {
            window.setLayout(size[0], size[1]);
        } else {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        contentView = getActivity().getLayoutInflater().inflate(layoutRes, null);
        onContentViewCreated(contentView);
        window.setContentView(contentView);

        if (windowAnimation != 0) {
            window.setWindowAnimations(windowAnimation);
        }
    }

}
