/*
 * Numbers threads from 1 in creation order; the atomic counter keeps the numbers unique when
 * threads are made from several threads.
 */
package com.teldarix.learn_to_draw.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names ImageLoader's worker threads.
 */
class WorkerThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "ImageLoader #" + count.getAndIncrement());
    }
}
