package com.sydetor.customer.data.websocket;

import java.util.concurrent.ThreadFactory;

/**
 * Every thread comes from MessageDeduplicator.createThread, so thread settings live there.
 */
public final class DeduplicatingThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return MessageDeduplicator.createThread(runnable);
    }
}
