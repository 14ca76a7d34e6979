/*
 * Dagger factory that builds a UserLocationManager from a Context and a LocationService. Both
 * providers are read only inside get(), Context first, and each get() constructs a new manager.
 * Whether the LocationService is shared depends on what its provider returns.
 */
package com.sydetor.customer.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserLocationManager_Factory implements Factory<UserLocationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationService> locationServiceProvider;

  public UserLocationManager_Factory(Provider<Context> contextProvider,
      Provider<LocationService> locationServiceProvider) {
    this.contextProvider = contextProvider;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public UserLocationManager get() {
    return newInstance(contextProvider.get(), locationServiceProvider.get());
  }

  public static UserLocationManager_Factory create(Provider<Context> contextProvider,
      Provider<LocationService> locationServiceProvider) {
    return new UserLocationManager_Factory(contextProvider, locationServiceProvider);
  }

  /**
   * Direct path for callers that already hold both dependencies, bypassing the providers.
   */
  public static UserLocationManager newInstance(Context context,
      LocationService locationService) {
    return new UserLocationManager(context, locationService);
  }
}
