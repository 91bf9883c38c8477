/*
 * Builds and shows an AlertDialog whose window is set up from values stored beforehand by the
 * setters: gravity, size, background, animation and a layout resource. The setters must be called
 * before show, which reads them once, so later changes do not reach a dialog already shown.
 * Subclasses fill the inflated view through onContentViewCreated, which runs before the view is
 * put into the window.
 */
package com.netease.light.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.netease.light.helper.MessageUtils;

public class BaseDialog {

    private int layoutRes;
    protected AlertDialog dialog;
    private int[] size;
    private int gravity = Gravity.CENTER;
    private int backgroundRes;
    private int windowAnimation;
    private boolean cancelable = true;
    private View contentView;

    public View getContentView() {
        return contentView;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setSize(int width, int height) {
        size = new int[2];
        size[0] = width;
        size[1] = height;
    }

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        // A new dialog is created on every call and replaces the one dismiss acts on; a null
        // activity makes show do nothing.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The window is adjusted only after show(), once the dialog exists.
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(gravity);

        // Without a setSize call the window wraps its content.
        if (size != null && size.length >= 2) {
            window.setLayout(size[0], size[1]);
        } else {
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The view is inflated without a parent, so its root layout parameters are ignored and the
        // window layout above governs the size.
        contentView = activity.getLayoutInflater().inflate(layoutRes, null);
        onContentViewCreated(contentView);
        window.setContentView(contentView);

        // A value of zero means unset, both here and for the background below.
        if (windowAnimation != 0) {
            window.setWindowAnimations(windowAnimation);
        }

        if (backgroundRes != 0) {
            window.setBackgroundDrawableResource(backgroundRes);
        }
    }

    protected void onContentViewCreated(View contentView) {

    }

    public void dismiss() {
        MessageUtils.dismissDialog(dialog);
    }


    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setWindowAnimation(int windowAnimation) {
        this.windowAnimation = windowAnimation;
    }
}
