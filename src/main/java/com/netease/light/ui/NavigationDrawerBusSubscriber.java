/*
 * Otto bus subscriber that forwards nickname, avatar, logout and account refresh events to the
 * navigation drawer fragment.
 */
package com.netease.light.ui;

import com.netease.light.bus.ChangeNickNameEvent;
import com.netease.light.bus.ChangeProfileEvent;
import com.netease.light.bus.LogoutEvent;
import com.netease.light.bus.RefreshAccountEvent;
import com.netease.light.io.model.Account;
import com.squareup.otto.Subscribe;

class NavigationDrawerBusSubscriber {
    final NavigationDrawerFragment fragment;

    NavigationDrawerBusSubscriber(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onChangeNickName(ChangeNickNameEvent event) {
        fragment.updateName(event.getData());
    }

    @Subscribe
    public void onChangeProfile(ChangeProfileEvent event) {
        fragment.updateAvatar(event.getData());
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // On logout, passing null for both the avatar and the name clears the drawer's user
        // display.
        fragment.updateUser(null, null);
    }

    @Subscribe
    public void onRefreshAccount(RefreshAccountEvent event) {
        Account account = event.getData();
        // A refresh event with no account is ignored, so the drawer keeps what it shows.
        if (account != null)
            fragment.updateUser(account.getHead(), account.getNick());
    }
}
