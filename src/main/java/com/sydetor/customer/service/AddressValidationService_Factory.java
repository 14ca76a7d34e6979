/*
 * Dagger factory for AddressValidationService, which has no dependencies. One shared factory
 * serves every caller, and each get() still builds a new service.
 */
package com.sydetor.customer.service;

import dagger.internal.Factory;

public final class AddressValidationService_Factory implements Factory<AddressValidationService> {
  @Override
  public AddressValidationService get() {
    return newInstance();
  }

  public static AddressValidationService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddressValidationService newInstance() {
    return new AddressValidationService();
  }

  public static final class InstanceHolder {
    /**
     * Created the first time create() touches the holder, and class initialization makes that
     * thread-safe.
     */
    static final AddressValidationService_Factory INSTANCE = new AddressValidationService_Factory();

    private InstanceHolder() {
    }
  }
}
