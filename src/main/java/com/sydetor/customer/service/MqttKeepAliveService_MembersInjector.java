/*
 * Sets the hiveMqttService field on an existing MqttKeepAliveService from a provider.
 * injectMembers resolves the provider and passes the value to the static injectHiveMqttService.
 * The component can also call that method directly with a value it has already resolved.
 */
package com.sydetor.customer.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MqttKeepAliveService_MembersInjector implements MembersInjector<MqttKeepAliveService> {
  private final Provider<HiveMqttCustomerService> hiveMqttServiceProvider;

  public MqttKeepAliveService_MembersInjector(
      Provider<HiveMqttCustomerService> hiveMqttServiceProvider) {
    this.hiveMqttServiceProvider = hiveMqttServiceProvider;
  }

  public static MembersInjector<MqttKeepAliveService> create(
      Provider<HiveMqttCustomerService> hiveMqttServiceProvider) {
    return new MqttKeepAliveService_MembersInjector(hiveMqttServiceProvider);
  }

  @Override
  public void injectMembers(MqttKeepAliveService instance) {
    injectHiveMqttService(instance, hiveMqttServiceProvider.get());
  }

  public static void injectHiveMqttService(MqttKeepAliveService instance,
      HiveMqttCustomerService hiveMqttService) {
    // This is a plain field write, so hiveMqttService cannot be private and must stay visible
    // within this package.
    instance.hiveMqttService = hiveMqttService;
  }
}
