package com.netease.light.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.helper.MessageUtils;
import com.netease.light.io.model.SourceInfo;
import com.netease.light.util.DateUtil;
import com.netease.light.util.ScreenUtils;

/**
 * Top-anchored, full-width dialog showing a source's icon, time, name, digest and one contact.
 */
public class SourceInfoCard extends BaseDialog implements View.OnClickListener {

    private SourceInfo sourceInfo;

    private TextView contactView;

    public SourceInfoCard(SourceInfo sourceInfo) {
        this.sourceInfo = sourceInfo;
        setGravity(Gravity.TOP);
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundRes(R.drawable.bg_source_card);
        setLayoutRes(R.layout.dialog_source_info);
        setWindowAnimation(R.style.SourceCardAnimation);
    }

    private void bindSourceInfo(final View contentView) {
        if (contentView != null && sourceInfo != null) {
            View copyWxButton = contentView.findViewById(R.id.copy_wx_button);
            copyWxButton.setOnClickListener(this);
            // The icon is set only when non-empty; otherwise the layout's default stays.
            if (!TextUtils.isEmpty(sourceInfo.getIcon())) {
                SimpleDraweeView headUrl = (SimpleDraweeView) contentView.findViewById(R.id.header_url);
                headUrl.setImageURI(Uri.parse(sourceInfo.getIcon()));
            }
            TextView time = (TextView) contentView.findViewById(R.id.time);
            time.setText(DateUtil.format(BaseApplication.getInstance(), sourceInfo.getCreatetime()));
            TextView name = (TextView) contentView.findViewById(R.id.source_name);
            name.setText(sourceInfo.getName());
            // Tapping the name closes the card.
            name.setOnClickListener(this);

            TextView desc = (TextView) contentView.findViewById(R.id.source_digest);
            desc.setText(sourceInfo.getDigest());
            TextView type = (TextView) contentView.findViewById(R.id.contact_type);
            // Kept in a field so the copy button copies whichever contact is shown.
            contactView = (TextView) contentView.findViewById(R.id.contact);
            // Contact priority is WeChat id, then Weibo id, then website. With none set, the same
            // label as the WeChat case is used and the contact text keeps its layout value.
            if (!TextUtils.isEmpty(sourceInfo.getWechatId())) {
                type.setText(R.string.contact_type_wechat);
                contactView.setText(sourceInfo.getWechatId());
            } else if (!TextUtils.isEmpty(sourceInfo.getWeiboId())) {
                type.setText(R.string.contact_type_weibo);
                contactView.setText(sourceInfo.getWeiboId());
            } else if (!TextUtils.isEmpty(sourceInfo.getWebsiteUrl())) {
                type.setText(R.string.contact_type_website);
                contactView.setText(sourceInfo.getWebsiteUrl());
            } else {
                type.setText(R.string.contact_type_wechat);
            }
        }
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        bindSourceInfo(contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.source_name:
                dismiss();
                break;
            case R.id.copy_wx_button:
                // Copies the displayed contact. Empty text copies nothing and shows no toast.
                String copyContent = contactView.getText().toString();
                if (!TextUtils.isEmpty(copyContent)) {
                    ScreenUtils.copyToClipboard(v.getContext(), copyContent);
                    MessageUtils.showResourceToastIfSet(R.string.tip_contact_copied);
                }
                break;
        }
    }
}
