/*
 * Dagger factory that pairs a ChatRepository with a TtsManager to build an
 * OrderStatusVoiceService. get() resolves both providers, chat repository first, and passes them
 * to newInstance, so each call yields a new service.
 */
package com.sydetor.customer.service;

import com.sydetor.customer.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tts.TtsManager;

public final class OrderStatusVoiceService_Factory implements Factory<OrderStatusVoiceService> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  public OrderStatusVoiceService_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<TtsManager> ttsManagerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.ttsManagerProvider = ttsManagerProvider;
  }

  @Override
  public OrderStatusVoiceService get() {
    // If the chat repository provider throws, the TtsManager provider is never called.
    return newInstance(chatRepositoryProvider.get(), ttsManagerProvider.get());
  }

  public static OrderStatusVoiceService_Factory create(
      Provider<ChatRepository> chatRepositoryProvider, Provider<TtsManager> ttsManagerProvider) {
    return new OrderStatusVoiceService_Factory(chatRepositoryProvider, ttsManagerProvider);
  }

  /**
   * Direct constructor path that involves no provider.
   */
  public static OrderStatusVoiceService newInstance(ChatRepository chatRepository,
      TtsManager ttsManager) {
    return new OrderStatusVoiceService(chatRepository, ttsManager);
  }
}
