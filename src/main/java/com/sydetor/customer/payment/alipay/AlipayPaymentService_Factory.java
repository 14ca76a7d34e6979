/*
 * Dagger factory for AlipayPaymentService, which needs an application Context, a PaymentApi and an
 * AlipayManager. Each get call asks the three providers for instances and passes them, in that
 * order, to newInstance. newInstance then calls the constructor, and create simply wraps the same
 * three providers in a new factory.
 */
package com.sydetor.customer.payment.alipay;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.sydetor.customer.data.api.PaymentApi;

public final class AlipayPaymentService_Factory implements Factory<AlipayPaymentService> {
  /**
   * The three dependencies are kept as providers and fetched only when get runs, so building the
   * factory does not build them.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<PaymentApi> paymentApiProvider;

  private final Provider<AlipayManager> alipayManagerProvider;

  public AlipayPaymentService_Factory(Provider<Context> appContextProvider,
      Provider<PaymentApi> paymentApiProvider, Provider<AlipayManager> alipayManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.paymentApiProvider = paymentApiProvider;
    this.alipayManagerProvider = alipayManagerProvider;
  }

  @Override
  public AlipayPaymentService get() {
    // Argument order must match the constructor: context first, then the API, then the manager;
    // swapping them would fail to compile.
    return newInstance(appContextProvider.get(), paymentApiProvider.get(), alipayManagerProvider.get());
  }

  public static AlipayPaymentService_Factory create(Provider<Context> appContextProvider,
      Provider<PaymentApi> paymentApiProvider, Provider<AlipayManager> alipayManagerProvider) {
    return new AlipayPaymentService_Factory(appContextProvider, paymentApiProvider, alipayManagerProvider);
  }

  /**
   * Builds the service directly from ready instances, without going through the providers.
   */
  public static AlipayPaymentService newInstance(Context appContext, PaymentApi paymentApi,
      AlipayManager alipayManager) {
    return new AlipayPaymentService(appContext, paymentApi, alipayManager);
  }
}
