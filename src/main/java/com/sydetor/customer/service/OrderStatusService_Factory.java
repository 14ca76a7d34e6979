/*
 * Dagger factory that builds an OrderStatusService from a Context, the MQTT customer service and
 * the WebSocket manager. The three providers stay unresolved until get(), which queries them in
 * argument order and hands the results to newInstance. Every get() therefore constructs a new
 * service.
 */
package com.sydetor.customer.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class OrderStatusService_Factory implements Factory<OrderStatusService> {
  private final Provider<Context> contextProvider;

  private final Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider;

  private final Provider<WebSocketManager> webSocketManagerProvider;

  public OrderStatusService_Factory(Provider<Context> contextProvider,
      Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    this.contextProvider = contextProvider;
    this.hiveMqttCustomerServiceProvider = hiveMqttCustomerServiceProvider;
    this.webSocketManagerProvider = webSocketManagerProvider;
  }

  @Override
  public OrderStatusService get() {
    // If any provider throws, the later ones are not queried and no service is built.
    return newInstance(contextProvider.get(), hiveMqttCustomerServiceProvider.get(), webSocketManagerProvider.get());
  }

  public static OrderStatusService_Factory create(Provider<Context> contextProvider,
      Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider,
      Provider<WebSocketManager> webSocketManagerProvider) {
    return new OrderStatusService_Factory(contextProvider, hiveMqttCustomerServiceProvider, webSocketManagerProvider);
  }

  /**
   * Lets callers that already hold all three dependencies skip the providers.
   */
  public static OrderStatusService newInstance(Context context,
      HiveMqttCustomerService hiveMqttCustomerService, WebSocketManager webSocketManager) {
    return new OrderStatusService(context, hiveMqttCustomerService, webSocketManager);
  }
}
