/*
 * Dagger factory for AlipayPaymentServiceEnhanced, whose only dependency is a PaymentApi.
 */
package com.sydetor.customer.payment.alipay;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.sydetor.customer.data.api.PaymentApi;

public final class AlipayPaymentServiceEnhanced_Factory implements Factory<AlipayPaymentServiceEnhanced> {
  /**
   * Held as a provider, not a value, so the PaymentApi is fetched on each get call rather than
   * when the factory is built.
   */
  private final Provider<PaymentApi> paymentApiProvider;

  public AlipayPaymentServiceEnhanced_Factory(Provider<PaymentApi> paymentApiProvider) {
    this.paymentApiProvider = paymentApiProvider;
  }

  @Override
  public AlipayPaymentServiceEnhanced get() {
    return newInstance(paymentApiProvider.get());
  }

  public static AlipayPaymentServiceEnhanced_Factory create(Provider<PaymentApi> paymentApiProvider) {
    return new AlipayPaymentServiceEnhanced_Factory(paymentApiProvider);
  }

  /**
   * Builds the service directly from a given PaymentApi; get delegates here after resolving the
   * provider.
   */
  public static AlipayPaymentServiceEnhanced newInstance(PaymentApi paymentApi) {
    return new AlipayPaymentServiceEnhanced(paymentApi);
  }
}
