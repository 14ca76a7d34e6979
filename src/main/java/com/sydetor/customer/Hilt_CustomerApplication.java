/*
 * Base application class that owns the app-wide Dagger component and injects the application from
 * it. SingletonC is built on first demand with the application as its context, and onCreate
 * injects before the platform's onCreate runs.
 */
package com.sydetor.customer;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CustomerApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier runs only when the manager first needs the component; the manager keeps the
   * result, so later calls return the same SingletonC.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerCustomerApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_CustomerApplication.this))
          .build();
    }
  });

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  public void hiltInternalInject() {
    // The flag makes repeated calls harmless, so injection happens at most once.
    if (!injected) {
      injected = true;
      ((CustomerApplication_GeneratedInjector) generatedComponent()).injectCustomerApplication(UnsafeCasts.<CustomerApplication>unsafeCast(this));
    }
  }

  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injecting first means fields are already set when the platform's onCreate begins.
    hiltInternalInject();
    super.onCreate();
  }
}
