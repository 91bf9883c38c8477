package com.netease.light.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.light.R;
import com.netease.light.app.BaseApplication;
import com.netease.light.bus.BusProvider;
import com.netease.light.helper.AccountHelper;

/**
 * 侧边导航：头部显示当前用户，下面是各个栏目。 The header follows the account through
 * NavigationDrawerBusSubscriber; a tap on an entry goes to the host's IndexSelectListener.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {
    /**
     * Entry views in the order of MainActivity's sections.
     */
    private static final int[] ENTRY_IDS = {R.id.drawer_daily, R.id.drawer_topics,
            R.id.drawer_profile, R.id.drawer_settings};

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private IndexSelectListener indexSelectListener;
    private NavigationDrawerBusSubscriber busSubscriber;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IndexSelectListener) {
            indexSelectListener = (IndexSelectListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        busSubscriber = new NavigationDrawerBusSubscriber(this);
        BusProvider.getInstance().register(busSubscriber);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // The drawer keeps every touch, so nothing under it reacts while it is open.
        view.setOnTouchListener(new DrawerTouchListener(this));
        avatarView = (SimpleDraweeView) view.findViewById(R.id.drawer_avatar);
        nameView = (TextView) view.findViewById(R.id.drawer_name);
        view.findViewById(R.id.drawer_header).setOnClickListener(this);
        for (int id : ENTRY_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
        Context context = BaseApplication.getInstance();
        updateUser(AccountHelper.getHead(context), AccountHelper.getNick(context));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(busSubscriber);
    }

    @Override
    public void onClick(View v) {
        if (indexSelectListener == null) {
            return;
        }
        // The header leads to the profile, where the user logs in or edits the profile.
        int index = v.getId() == R.id.drawer_header ? MainActivity.INDEX_PROFILE : -1;
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (ENTRY_IDS[i] == v.getId()) {
                index = i;
            }
        }
        if (index >= 0) {
            indexSelectListener.onIndexSelected(index);
        }
    }

    /**
     * Shows the nickname without its e-mail suffix; with no nickname, the login hint while logged
     * out and the default name while logged in.
     */
    void updateName(String nick) {
        if (nameView == null) {
            return;
        }
        if (!TextUtils.isEmpty(nick)) {
            nameView.setText(AccountHelper.trimEmailSuffix(nick));
        } else if (AccountHelper.hasAccountName(BaseApplication.getInstance())) {
            nameView.setText(R.string.hot_user);
        } else {
            nameView.setText(R.string.login_hint);
        }
    }

    /**
     * Shows the avatar at the given address, or the default head when there is none.
     */
    void updateAvatar(String head) {
        if (avatarView == null) {
            return;
        }
        if (!TextUtils.isEmpty(head)) {
            avatarView.setImageURI(Uri.parse(head));
        } else {
            avatarView.setImageURI(Uri.parse("res:///" + R.drawable.pic_head));
        }
    }

    void updateUser(String head, String nick) {
        updateAvatar(head);
        updateName(nick);
    }
}
