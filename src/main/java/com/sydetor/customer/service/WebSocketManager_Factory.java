/*
 * Dagger factory that builds a WebSocketManager from a Context and the TokenManager. get() reads
 * both providers, Context first, and passes them to newInstance. Each call therefore yields a
 * separate manager, not a cached one.
 */
package com.sydetor.customer.service;

import android.content.Context;

import com.sydetor.customer.data.local.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WebSocketManager_Factory implements Factory<WebSocketManager> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  public WebSocketManager_Factory(Provider<Context> contextProvider,
      Provider<TokenManager> tokenManagerProvider) {
    this.contextProvider = contextProvider;
    this.tokenManagerProvider = tokenManagerProvider;
  }

  @Override
  public WebSocketManager get() {
    // If the Context provider throws, the TokenManager provider is never asked.
    return newInstance(contextProvider.get(), tokenManagerProvider.get());
  }

  public static WebSocketManager_Factory create(Provider<Context> contextProvider,
      Provider<TokenManager> tokenManagerProvider) {
    return new WebSocketManager_Factory(contextProvider, tokenManagerProvider);
  }

  /**
   * Used directly when both dependencies are already held, bypassing the providers.
   */
  public static WebSocketManager newInstance(Context context, TokenManager tokenManager) {
    return new WebSocketManager(context, tokenManager);
  }
}
