/*
 * Holds the single Otto Bus shared app-wide; the private constructor blocks other instances.
 */
package com.netease.light.bus;

import com.squareup.otto.Bus;

public class BusProvider {
    private static final Bus sInstance = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return sInstance;
    }
}
