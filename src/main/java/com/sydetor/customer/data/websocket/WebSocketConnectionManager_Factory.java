/*
 * Dagger factory that builds a WebSocketConnectionManager from providers of an Android Context, a
 * WebSocketManager and a TokenManager. The constructor and create take the providers in the same
 * order as the manager's constructor, and newInstance accepts ready objects in that order. No
 * provider is read until get runs.
 */
package com.sydetor.customer.data.websocket;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.sydetor.customer.data.local.TokenManager;

public final class WebSocketConnectionManager_Factory implements Factory<WebSocketConnectionManager> {

    private final Provider<Context> contextProvider;

    private final Provider<TokenManager> tokenManagerProvider;

    private final Provider<WebSocketManager> webSocketManagerProvider;

    public WebSocketConnectionManager_Factory(Provider<Context> contextProvider, Provider<WebSocketManager> webSocketManagerProvider, Provider<TokenManager> tokenManagerProvider) {
        this.contextProvider = contextProvider;
        this.webSocketManagerProvider = webSocketManagerProvider;
        this.tokenManagerProvider = tokenManagerProvider;
    }

    public static WebSocketConnectionManager_Factory create(Provider<Context> contextProvider, Provider<WebSocketManager> webSocketManagerProvider, Provider<TokenManager> tokenManagerProvider) {
        return new WebSocketConnectionManager_Factory(contextProvider, webSocketManagerProvider, tokenManagerProvider);
    }

    public static WebSocketConnectionManager newInstance(Context context, WebSocketManager webSocketManager, TokenManager tokenManager) {
        return new WebSocketConnectionManager(context, webSocketManager, tokenManager);
    }

    @Override
    public WebSocketConnectionManager get() {
        // Each call reads all three providers and builds a fresh connection manager; any sharing
        // of a single instance has to come from how this factory's results are scoped, not from
        // this method.
        return newInstance(this.contextProvider.get(), this.webSocketManagerProvider.get(), this.tokenManagerProvider.get());
    }
}
