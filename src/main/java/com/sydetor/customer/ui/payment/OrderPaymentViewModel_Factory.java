/*
 * Builds OrderPaymentViewModel from three providers. create only stores the providers. Each get()
 * asks every provider for a value and passes the values in order to newInstance, which calls the
 * constructor. Whether the services are new or shared objects depends on the providers given.
 */
package com.sydetor.customer.ui.payment;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.api.OrderService;
import app.api.PaymentService;

import com.sydetor.customer.payment.PaymentManager;

public final class OrderPaymentViewModel_Factory implements Factory<OrderPaymentViewModel> {
  private final Provider<OrderService> orderRepositoryProvider;

  private final Provider<PaymentService> paymentRepositoryProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  public OrderPaymentViewModel_Factory(Provider<OrderService> orderRepositoryProvider,
      Provider<PaymentService> paymentRepositoryProvider,
      Provider<PaymentManager> paymentManagerProvider) {
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.paymentManagerProvider = paymentManagerProvider;
  }

  @Override
  public OrderPaymentViewModel get() {
    // Provider values are read on every call, so each get() constructs a new view model.
    return newInstance(orderRepositoryProvider.get(), paymentRepositoryProvider.get(), paymentManagerProvider.get());
  }

  public static OrderPaymentViewModel_Factory create(
      Provider<OrderService> orderRepositoryProvider,
      Provider<PaymentService> paymentRepositoryProvider,
      Provider<PaymentManager> paymentManagerProvider) {
    return new OrderPaymentViewModel_Factory(orderRepositoryProvider, paymentRepositoryProvider, paymentManagerProvider);
  }

  /**
   * Static, so callers that already hold plain instances can build the view model without any
   * providers.
   */
  public static OrderPaymentViewModel newInstance(OrderService orderRepository,
      PaymentService paymentRepository, PaymentManager paymentManager) {
    return new OrderPaymentViewModel(orderRepository, paymentRepository, paymentManager);
  }
}
