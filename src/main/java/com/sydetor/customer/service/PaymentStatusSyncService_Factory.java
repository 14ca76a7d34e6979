/*
 * Dagger factory that builds a PaymentStatusSyncService from the MQTT customer service and a
 * PaymentService. The field and parameter named paymentRepository supply that PaymentService
 * unchanged. get() resolves the MQTT provider first and the payment provider second. Each call
 * builds a new sync service.
 */
package com.sydetor.customer.service;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.api.PaymentService;

public final class PaymentStatusSyncService_Factory implements Factory<PaymentStatusSyncService> {
  private final Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider;

  private final Provider<PaymentService> paymentRepositoryProvider;

  public PaymentStatusSyncService_Factory(
      Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider,
      Provider<PaymentService> paymentRepositoryProvider) {
    this.hiveMqttCustomerServiceProvider = hiveMqttCustomerServiceProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
  }

  @Override
  public PaymentStatusSyncService get() {
    // If the MQTT provider throws, the PaymentService provider is never called.
    return newInstance(hiveMqttCustomerServiceProvider.get(), paymentRepositoryProvider.get());
  }

  public static PaymentStatusSyncService_Factory create(
      Provider<HiveMqttCustomerService> hiveMqttCustomerServiceProvider,
      Provider<PaymentService> paymentRepositoryProvider) {
    return new PaymentStatusSyncService_Factory(hiveMqttCustomerServiceProvider, paymentRepositoryProvider);
  }

  /**
   * Direct constructor path that bypasses both providers.
   */
  public static PaymentStatusSyncService newInstance(
      HiveMqttCustomerService hiveMqttCustomerService, PaymentService paymentRepository) {
    return new PaymentStatusSyncService(hiveMqttCustomerService, paymentRepository);
  }
}
