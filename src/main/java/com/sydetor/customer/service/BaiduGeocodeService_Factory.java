/*
 * Dagger factory for BaiduGeocodeService, which has no dependencies. One shared factory serves
 * every caller, while each get() builds a new service.
 */
package com.sydetor.customer.service;

import dagger.internal.Factory;

public final class BaiduGeocodeService_Factory implements Factory<BaiduGeocodeService> {
  @Override
  public BaiduGeocodeService get() {
    return newInstance();
  }

  public static BaiduGeocodeService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaiduGeocodeService newInstance() {
    return new BaiduGeocodeService();
  }

  public static final class InstanceHolder {
    /**
     * Created the first time create() touches the holder, and class initialization makes that
     * thread-safe.
     */
    static final BaiduGeocodeService_Factory INSTANCE = new BaiduGeocodeService_Factory();

    private InstanceHolder() {
    }
  }
}
