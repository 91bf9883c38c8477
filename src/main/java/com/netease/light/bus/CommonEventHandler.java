/*
 * Singleton bus subscriber that turns adapter events posted on the shared Otto bus into
 * navigation. Image and article events go to NavigationHelper, share events open the share dialog,
 * video events go to openVideo, and navigation clicks toggle the drawer. register must run before
 * events arrive, and BaseApplication calls it at start-up. setContext supplies the Context every
 * handler passes on. It is held weakly, so handlers may pass null when no context was set or it
 * has been collected.
 */
package com.netease.light.bus;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;

import com.netease.light.helper.NavigationHelper;
import com.netease.light.io.model.Article;
import com.netease.light.ui.share.ShareDialogFragment;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Handles common events posted through the BusProvider.
 */
public class CommonEventHandler {
    //弱引用持有Context
    private WeakReference<Context> mContextRef;
    //单例
    private static CommonEventHandler sInstance = new CommonEventHandler();

    /**
     * One helper shared by every handler.
     */
    private NavigationHelper mJumpHelper = new NavigationHelper();

    //让外部拿到这个单例
    public static CommonEventHandler getInstance() {
        return sInstance;
    }
    
    //对图片进行点击
    @Subscribe
    public void onAdapterImgSelected(EventFactory.AdapterImageEvent event) {
        // The pair holds the image URL list and an Integer, passed as first and second; a null
        // payload is ignored.
        Pair<List<String>, Integer> pair = event.getData();
        if (pair != null)
            mJumpHelper.openImages(getContext(), pair.first, pair.second);
    }
    //对文章进行点击
    @Subscribe
    public void onAdapterOpenArticle(EventFactory.AdapterOpenArticleEvent event) {
        Pair<String, Article> pair = event.getData();
        if (pair != null)
            mJumpHelper.openArticle(getContext(), pair.first, pair.second);
    }
    //分享文章
    @Subscribe
    public void onAdapterShare(EventFactory.AdapterShareEvent event) {
        Article article = event.getData();
        if (article != null) {
            // The cast needs setContext to have been given a FragmentActivity, or it throws
            // ClassCastException; a null context passes through the cast as null.
            ShareDialogFragment.showArticle((FragmentActivity) getContext(), article);
        }
    }
    //视频播放的引用
    @Subscribe
    public void onAdapterVideoClick(EventFactory.AdapterVideoEvent event) {
        // Unlike the other handlers, the payload is passed on without a null check.
        mJumpHelper.openVideo(getContext(), event.getData());
    }
    
    //导航点击
    @Subscribe
    public void onNaviClick(EventFactory.NaviClickEvent event) {
        mJumpHelper.toggleDrawer(getContext());
    }

    /**
     * 从弱引用中取出Context，可能为null
     */
    private Context getContext() {
        // Null when setContext was never called or its Context has been garbage collected.
        return mContextRef != null ? mContextRef.get() : null;
    }
    
    /**
     * 注册Bus
     */
    public void register() {
    	// Registering lets Otto find the @Subscribe methods above; nothing is delivered before
    	// this call.
    	BusProvider.getInstance().register(this);
    }

    /**
     * 取消注册Bus
     */
    public void unRegister() {
    	BusProvider.getInstance().unregister(this);
    }

    /**
     * 设置上下文
     * @param context
     */
    public void setContext(Context context) {
        // Each call replaces the previous reference. The weak reference does not keep the Context
        // alive.
        mContextRef = new WeakReference<>(context);
    }
}
