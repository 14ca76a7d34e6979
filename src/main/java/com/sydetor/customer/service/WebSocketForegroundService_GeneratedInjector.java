/*
 * Hilt entry point installed in the service component. Hilt_WebSocketForegroundService casts its
 * component to this interface and calls its only method to fill that service's injected fields.
 */
package com.sydetor.customer.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = WebSocketForegroundService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface WebSocketForegroundService_GeneratedInjector {
  void injectWebSocketForegroundService(WebSocketForegroundService webSocketForegroundService);
}
