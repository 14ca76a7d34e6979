/*
 * Base class for MqttKeepAliveService. It creates its Hilt service component lazily and injects
 * the subclass's fields when onCreate first runs. The component manager is built once under a
 * lock, and inject() casts the component to MqttKeepAliveService_GeneratedInjector so it can
 * populate this service.
 */
package com.sydetor.customer.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MqttKeepAliveService extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking. The volatile field lets later calls skip the lock once the manager
    // exists.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    // Stops a second injection if inject() is called again after onCreate.
    if (!injected) {
      injected = true;
      ((MqttKeepAliveService_GeneratedInjector) generatedComponent()).injectMqttKeepAliveService(UnsafeCasts.<MqttKeepAliveService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection happens before the framework onCreate, so the fields are set by the time a
    // subclass's super.onCreate() call returns.
    inject();
    super.onCreate();
  }
}
