/*
 * Bus subscriber owned by CollectFragment: a collect-delete event or an account refresh makes the
 * fragment reload its loader and refresh from the network.
 */
package com.netease.light.ui;

import com.netease.light.bus.CollectDelEvent;
import com.netease.light.bus.RefreshAccountEvent;
import com.squareup.otto.Subscribe;

class RefreshSubscriber {
    final CollectFragment fragment;

    RefreshSubscriber(CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onCollectDelEvent(CollectDelEvent event) {
        fragment.refreshOnEvent();
    }

    @Subscribe
    public void onRefreshAccount(RefreshAccountEvent event) {
        fragment.refreshOnEvent();
    }

}
