package com.netease.light.app;

import com.netease.light.bus.CommonEventHandler;

/**
 * The real BaseApplication, for tests: Robolectric creates a new application for each test while
 * static singletons live on, so the bus registration of the previous test is dropped first, as a
 * new process would start without it.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        try {
            CommonEventHandler.getInstance().unRegister();
        } catch (IllegalArgumentException notRegistered) {
            // the first test of this run
        }
        super.onCreate();
    }
}
