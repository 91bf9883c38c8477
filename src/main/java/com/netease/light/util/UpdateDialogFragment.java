/*
 * An update prompt that shows a title and description from its arguments and reports the user's
 * choice to an UpdateDialogCallback. Both buttons call the callback and then dismiss the dialog,
 * and a back press or outside touch reaches onCancel. The callback is a plain field, so a fragment
 * recreated by the system has none.
 */
package com.netease.light.util;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.netease.light.R;

public class UpdateDialogFragment extends DialogFragment {

    UpdateDialogCallback callback;

    public void setCallback(UpdateDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Runs only on dialog cancellation. The buttons call the callback themselves.
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is non-null here because the dialog exists by onStart.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Without arguments no text is set and neither button gets a click listener.
        if (getArguments() != null) {
            String title = getArguments().getString("param_title");
            String desc = getArguments().getString("param_desc");

            ((TextView)view.findViewById(R.id.update_title)).setText(title);
            ((TextView)view.findViewById(R.id.update_content)).setText(desc);

            view.findViewById(R.id.dialog_cancel_button).setOnClickListener(new DialogCancelClickListener(this));
            view.findViewById(R.id.dialog_confirm_button).setOnClickListener(new DialogConfirmClickListener(this));
        }
    }
}
