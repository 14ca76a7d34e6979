/*
 * Declares the singleton-component entry point whose injectCustomerApplication method
 * Hilt_CustomerApplication.hiltInternalInject calls once to fill the application's injected
 * fields.
 */
package com.sydetor.customer;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CustomerApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface CustomerApplication_GeneratedInjector {
  void injectCustomerApplication(CustomerApplication customerApplication);
}
