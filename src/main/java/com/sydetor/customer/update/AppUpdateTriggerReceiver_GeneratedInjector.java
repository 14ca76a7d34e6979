/*
 * Hilt entry point in the singleton component that injects the update trigger receiver. The
 * receiver's generated base class casts the component to this type and calls it.
 */
package com.sydetor.customer.update;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = AppUpdateTriggerReceiver.class
)
public interface AppUpdateTriggerReceiver_GeneratedInjector {
  void injectAppUpdateTriggerReceiver(AppUpdateTriggerReceiver appUpdateTriggerReceiver);
}
