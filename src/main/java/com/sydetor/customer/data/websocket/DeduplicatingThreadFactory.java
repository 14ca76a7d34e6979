package com.sydetor.customer.data.websocket;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the same threads as MessageDeduplicator's cleanup executor: named
 * MessageDeduplicator-Cleanup and daemon, so they don't hold the process alive.
 */
public final class DeduplicatingThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "MessageDeduplicator-Cleanup");
        thread.setDaemon(true);
        return thread;
    }
}
