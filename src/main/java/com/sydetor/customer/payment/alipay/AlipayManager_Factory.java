/*
 * Dagger factory that builds AlipayManager with its no-argument constructor. create always returns
 * the one shared factory held in InstanceHolder, while get and newInstance make a new manager on
 * each call.
 */
package com.sydetor.customer.payment.alipay;

import dagger.internal.Factory;

public final class AlipayManager_Factory implements Factory<AlipayManager> {
  @Override
  public AlipayManager get() {
    return newInstance();
  }

  public static AlipayManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlipayManager newInstance() {
    return new AlipayManager();
  }

  public static final class InstanceHolder {
    static final AlipayManager_Factory INSTANCE = new AlipayManager_Factory();

    private InstanceHolder() {}
  }
}
