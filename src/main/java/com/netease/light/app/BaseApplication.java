/*
 * Application subclass that stores itself in a static field for global access. In onCreate it
 * starts the libraries the app uses in a fixed sequence: image loading, leak detection, bus
 * handler registration, login API, encryption and analytics with GalaxyConfig. It then sets the
 * share SDK keys and finishes with the sync account set-up.
 */
package com.netease.light.app;

import android.app.Application;

import b.a.a.a.f;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.galaxy.Galaxy;
import com.netease.light.account.AccountHelper;
import com.netease.light.bus.CommonEventHandler;
import com.netease.light.util.Encrypt;
import com.netease.loginapi.NELoginAPIFactory;
import com.netease.share.dispatch.QqShareManager;
import com.netease.share.dispatch.WeChatShare;
import com.netease.share.dispatch.WeiboShareHelper;
import com.squareup.leakcanary.LeakCanary;

public class BaseApplication extends Application {
    private static final String TAG = BaseApplication.class.getSimpleName();
    /**
     * Assigned only in onCreate, so getInstance returns null before then. StoragePaths reads it in
     * a static initializer and must not load earlier.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any library starts, so code those initializers reach can already call
        // getInstance.
        instance = this;
        // 第三方库初始化
        f.a(this, new com.a.a.a_2());
        Fresco.initialize(this);
        LeakCanary.install(this);
        //otto是一个event bus，注册公共事件处理
        CommonEventHandler.getInstance().register();
        NELoginAPIFactory.createAPI(this, "YOUR_LOGIN_PRODUCT_ID");
        Encrypt.init(this);
        initGalaxy();
        WeChatShare.setAppId("YOUR_WECHAT_APP_ID");
        WeiboShareHelper.setAppKey("YOUR_WEIBO_APP_KEY");
        QqShareManager.setAppId("YOUR_QQ_APP_ID");
        // Runs last; it may request an immediate sync on first launch.
        AccountHelper.setupAccount(this);
    }

    private void initGalaxy() {
        Galaxy.initialize(this, new GalaxyConfig(this));
    }
}
