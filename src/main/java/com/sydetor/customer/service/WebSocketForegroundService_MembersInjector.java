/*
 * Fills the chatRepository, networkMonitor and tokenManager fields of an existing
 * WebSocketForegroundService. injectMembers resolves the three providers and hands each value to
 * its own static setter. The component can also call those setters directly with values it has
 * already resolved.
 */
package com.sydetor.customer.service;

import com.sydetor.customer.data.local.TokenManager;
import com.sydetor.customer.data.network.NetworkMonitor;
import com.sydetor.customer.repository.ChatRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WebSocketForegroundService_MembersInjector implements MembersInjector<WebSocketForegroundService> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public WebSocketForegroundService_MembersInjector(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  /**
   * Static construction entry point that behaves the same as the constructor.
   */
  public static MembersInjector<WebSocketForegroundService> create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new WebSocketForegroundService_MembersInjector(chatRepositoryProvider, networkMonitorProvider, tokenManagerProvider);
  }

  @Override
  public void injectMembers(WebSocketForegroundService instance) {
    // Fields are written in a fixed order: chat repository, then network monitor, then token
    // manager. If a provider throws, the later fields are left unset on the instance.
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectTokenManager(instance, tokenManagerProvider.get());
  }

  /**
   * The three setters below are plain field writes, so those fields cannot be private and must
   * stay visible within this package.
   */
  public static void injectChatRepository(WebSocketForegroundService instance,
      ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  public static void injectNetworkMonitor(WebSocketForegroundService instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectTokenManager(WebSocketForegroundService instance,
      TokenManager tokenManager) {
    instance.tokenManager = tokenManager;
  }
}
