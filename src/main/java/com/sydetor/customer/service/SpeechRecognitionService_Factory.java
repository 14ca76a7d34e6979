/*
 * Dagger factory that builds a SpeechRecognitionService from a Context. The Context provider is
 * read on every get(), so each call creates a separate service.
 */
package com.sydetor.customer.service;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SpeechRecognitionService_Factory implements Factory<SpeechRecognitionService> {
  private final Provider<Context> contextProvider;

  public SpeechRecognitionService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SpeechRecognitionService get() {
    return newInstance(contextProvider.get());
  }

  public static SpeechRecognitionService_Factory create(Provider<Context> contextProvider) {
    return new SpeechRecognitionService_Factory(contextProvider);
  }

  /**
   * Direct construction path for callers that already hold a Context.
   */
  public static SpeechRecognitionService newInstance(Context context) {
    return new SpeechRecognitionService(context);
  }
}
