/*
 * Dagger factory that builds an OrderWebSocketListener from providers of WebSocketManager,
 * MessageDeduplicator and Gson. The providers are stored at construction and read only inside get,
 * so each get call asks every provider again and builds a new listener; newInstance takes ready
 * dependencies directly.
 */
package com.sydetor.customer.data.websocket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.google.gson.Gson;

public final class OrderWebSocketListener_Factory implements Factory<OrderWebSocketListener> {

    private final Provider<Gson> gsonProvider;

    private final Provider<MessageDeduplicator> messageDeduplicatorProvider;

    private final Provider<WebSocketManager> webSocketManagerProvider;

    public OrderWebSocketListener_Factory(Provider<WebSocketManager> webSocketManagerProvider, Provider<MessageDeduplicator> messageDeduplicatorProvider, Provider<Gson> gsonProvider) {
        this.webSocketManagerProvider = webSocketManagerProvider;
        this.messageDeduplicatorProvider = messageDeduplicatorProvider;
        this.gsonProvider = gsonProvider;
    }

    public static OrderWebSocketListener_Factory create(Provider<WebSocketManager> webSocketManagerProvider, Provider<MessageDeduplicator> messageDeduplicatorProvider, Provider<Gson> gsonProvider) {
        return new OrderWebSocketListener_Factory(webSocketManagerProvider, messageDeduplicatorProvider, gsonProvider);
    }

    public static OrderWebSocketListener newInstance(WebSocketManager webSocketManager, MessageDeduplicator messageDeduplicator, Gson gson) {
        return new OrderWebSocketListener(webSocketManager, messageDeduplicator, gson);
    }

    @Override
    public OrderWebSocketListener get() {
        // Whether listeners share one manager or deduplicator depends entirely on what those
        // providers return; this factory caches nothing.
        return newInstance(this.webSocketManagerProvider.get(), this.messageDeduplicatorProvider.get(), this.gsonProvider.get());
    }
}
