/*
 * Injects the update trigger receiver on its first broadcast. onReceive gets the generated
 * component for the given context, casts it to the receiver's entry point and injects this
 * instance once.
 */
package com.sydetor.customer.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.OnReceiveBytecodeInjectionMarker;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

@OnReceiveBytecodeInjectionMarker
public abstract class Hilt_AppUpdateTriggerReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  public void inject(Context context) {
    // Double-checked locking on the volatile flag means concurrent first broadcasts inject only
    // once. The flag is set only after injection returns, so an injection that throws is tried
    // again on the next broadcast.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          AppUpdateTriggerReceiver_GeneratedInjector injector = ((AppUpdateTriggerReceiver_GeneratedInjector)BroadcastReceiverComponentManager.generatedComponent(context));
          injector.injectAppUpdateTriggerReceiver(UnsafeCasts.<AppUpdateTriggerReceiver>unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
