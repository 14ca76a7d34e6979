/*
 * Dagger factory that builds a PaymentNotificationService from a Context and a ChatRepository.
 * get() resolves both providers, Context first, and passes them to newInstance, so each call
 * constructs a separate service.
 */
package com.sydetor.customer.service;

import android.content.Context;

import com.sydetor.customer.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentNotificationService_Factory implements Factory<PaymentNotificationService> {
  private final Provider<Context> contextProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  public PaymentNotificationService_Factory(Provider<Context> contextProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public PaymentNotificationService get() {
    // If the Context provider throws, the repository provider is never asked.
    return newInstance(contextProvider.get(), chatRepositoryProvider.get());
  }

  public static PaymentNotificationService_Factory create(Provider<Context> contextProvider,
      Provider<ChatRepository> chatRepositoryProvider) {
    return new PaymentNotificationService_Factory(contextProvider, chatRepositoryProvider);
  }

  /**
   * Direct constructor path for callers that already hold both dependencies.
   */
  public static PaymentNotificationService newInstance(Context context,
      ChatRepository chatRepository) {
    return new PaymentNotificationService(context, chatRepository);
  }
}
