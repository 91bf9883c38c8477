/*
 * Names each new thread SendData # plus a counter starting at 1, so upload threads are
 * identifiable.
 */
package com.netease.galaxy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "SendData #" + threadCounter.getAndIncrement());
    }
}
