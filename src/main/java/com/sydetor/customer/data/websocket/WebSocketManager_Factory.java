/*
 * Dagger factory for WebSocketManager, whose only dependency is Gson; get reads the Gson provider
 * on each call and builds a new manager, and create wraps the given provider in a new factory.
 */
package com.sydetor.customer.data.websocket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.google.gson.Gson;

public final class WebSocketManager_Factory implements Factory<WebSocketManager> {

    private final Provider<Gson> gsonProvider;

    public WebSocketManager_Factory(Provider<Gson> provider) {
        this.gsonProvider = provider;
    }

    public static WebSocketManager_Factory create(Provider<Gson> provider) {
        return new WebSocketManager_Factory(provider);
    }

    public static WebSocketManager newInstance(Gson gson) {
        return new WebSocketManager(gson);
    }

    @Override
    public WebSocketManager get() {
        return newInstance(this.gsonProvider.get());
    }
}
