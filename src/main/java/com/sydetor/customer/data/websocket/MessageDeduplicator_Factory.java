/*
 * Dagger factory for MessageDeduplicator, which takes no dependencies: create returns one shared
 * factory held in a lazily loaded holder class, while get and newInstance build a new deduplicator
 * on every call.
 */
package com.sydetor.customer.data.websocket;

import dagger.internal.Factory;

public final class MessageDeduplicator_Factory implements Factory<MessageDeduplicator> {

    public static final class InstanceHolder {

        static final MessageDeduplicator_Factory INSTANCE = new MessageDeduplicator_Factory();

        private InstanceHolder() {}
    }

    public static MessageDeduplicator_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static MessageDeduplicator newInstance() {
        return new MessageDeduplicator();
    }

    @Override
    public MessageDeduplicator get() {
        return newInstance();
    }
}
