/*
 * Dagger factory that builds a LocationService from a Context. The Context provider is read on
 * every get(), so each call produces a separate service.
 */
package com.sydetor.customer.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationService_Factory implements Factory<LocationService> {
  private final Provider<Context> contextProvider;

  public LocationService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationService get() {
    return newInstance(contextProvider.get());
  }

  public static LocationService_Factory create(Provider<Context> contextProvider) {
    return new LocationService_Factory(contextProvider);
  }

  /**
   * Direct construction path for callers that already hold a Context.
   */
  public static LocationService newInstance(Context context) {
    return new LocationService(context);
  }
}
