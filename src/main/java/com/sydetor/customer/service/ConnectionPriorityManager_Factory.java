/*
 * Dagger factory that builds a ConnectionPriorityManager from a Context, the MQTT customer
 * service, the WebSocket manager and the TokenManager. It keeps one Provider per dependency and
 * resolves all four only when get() is called. Each get() therefore yields a new manager wired to
 * whatever the providers return at that moment. newInstance is the direct constructor path for
 * callers that already hold the dependencies.
 */
package com.sydetor.customer.service;

import android.content.Context;

import com.sydetor.customer.data.local.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConnectionPriorityManager_Factory implements Factory<ConnectionPriorityManager> {
  private final Provider<Context> contextProvider;

  private final Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider;

  private final Provider<WebSocketManager> webSocketManagerProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public ConnectionPriorityManager_Factory(Provider<Context> contextProvider,
      Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider,
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.contextProvider = contextProvider;
    this.hiveMqttCustomerServiceProvider = hiveMqttCustomerServiceProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public ConnectionPriorityManager get() {
    // Arguments are evaluated left to right, so the providers are queried in this order. If one
    // throws, the later ones are never asked and no manager is built.
    return newInstance(contextProvider.get(), hiveMqttCustomerServiceProvider.get(), webSocketManagerProvider.get(), tokenManagerProvider.get());
  }

  public static ConnectionPriorityManager_Factory create(Provider<Context> contextProvider,
      Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider,
      Provider<WebSocketManager> webSocketManagerProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new ConnectionPriorityManager_Factory(contextProvider, hiveMqttCustomerServiceProvider, webSocketManagerProvider, tokenManagerProvider);
  }

  public static ConnectionPriorityManager newInstance(Context context,
      HiveMqttCustomerService hiveMqttCustomerService, WebSocketManager webSocketManager,
      TokenManager tokenManager) {
    return new ConnectionPriorityManager(context, hiveMqttCustomerService, webSocketManager, tokenManager);
  }
}
