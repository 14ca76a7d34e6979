/*
 * Hilt entry point installed in the service component. Hilt_MqttKeepAliveService casts its
 * component to this interface and calls its only method to fill the service's injected fields.
 */
package com.sydetor.customer.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MqttKeepAliveService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface MqttKeepAliveService_GeneratedInjector {
  void injectMqttKeepAliveService(MqttKeepAliveService mqttKeepAliveService);
}
