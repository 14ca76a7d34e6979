/*
 * Dagger factory for HiveMqttCustomerService, which takes seven collaborators: a Context,
 * TokenManager, Gson, MqttConnectionPrefs, UnifiedMessageReceiver, TtsManager and
 * GlobalDriverAcceptedEventManager. The factory stores one Provider for each and calls them only
 * inside get(), so building the factory touches none of the dependencies. Each get() passes
 * freshly resolved values to newInstance, which is the only place the constructor is called.
 * Callers that already own the dependencies can call newInstance directly and skip the providers.
 */
package com.sydetor.customer.service;

import android.content.Context;

import com.google.gson.Gson;
import com.sydetor.customer.data.local.TokenManager;
import com.sydetor.customer.data.prefs.MqttConnectionPrefs;
import com.sydetor.customer.push.UnifiedMessageReceiver;
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import tts.TtsManager;

public final class HiveMqttCustomerService_Factory implements Factory<HiveMqttCustomerService> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenManager> tokenManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<MqttConnectionPrefs> mqttConnectionPrefsProvider;

  private final Provider<UnifiedMessageReceiver> unifiedMessageReceiverProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<GlobalDriverAcceptedEventManager> globalDriverAcceptedEventManagerProvider;

  public HiveMqttCustomerService_Factory(Provider<Context> contextProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Gson> gsonProvider,
      Provider<MqttConnectionPrefs> mqttConnectionPrefsProvider,
      Provider<UnifiedMessageReceiver> unifiedMessageReceiverProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<GlobalDriverAcceptedEventManager> globalDriverAcceptedEventManagerProvider) {
    this.contextProvider = contextProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.gsonProvider = gsonProvider;
    this.mqttConnectionPrefsProvider = mqttConnectionPrefsProvider;
    this.unifiedMessageReceiverProvider = unifiedMessageReceiverProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.globalDriverAcceptedEventManagerProvider = globalDriverAcceptedEventManagerProvider;
  }

  /**
   * No caching happens here, so every call constructs a separate service. Any sharing of one
   * instance has to come from whoever holds this factory.
   */
  @Override
  public HiveMqttCustomerService get() {
    // Arguments are evaluated left to right, so the providers are queried in declaration order. If
    // one throws, the later ones are never called and no service is built.
    return newInstance(contextProvider.get(), tokenManagerProvider.get(), gsonProvider.get(), mqttConnectionPrefsProvider.get(), unifiedMessageReceiverProvider.get(), ttsManagerProvider.get(), globalDriverAcceptedEventManagerProvider.get());
  }

  /**
   * Static entry point that behaves the same as the constructor. It keeps the providers
   * unresolved.
   */
  public static HiveMqttCustomerService_Factory create(Provider<Context> contextProvider,
      Provider<TokenManager> tokenManagerProvider, Provider<Gson> gsonProvider,
      Provider<MqttConnectionPrefs> mqttConnectionPrefsProvider,
      Provider<UnifiedMessageReceiver> unifiedMessageReceiverProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<GlobalDriverAcceptedEventManager> globalDriverAcceptedEventManagerProvider) {
    return new HiveMqttCustomerService_Factory(contextProvider, tokenManagerProvider, gsonProvider, mqttConnectionPrefsProvider, unifiedMessageReceiverProvider, ttsManagerProvider, globalDriverAcceptedEventManagerProvider);
  }

  /**
   * The argument order must match the service constructor. Context comes first and
   * GlobalDriverAcceptedEventManager comes last.
   */
  public static HiveMqttCustomerService newInstance(Context context, TokenManager tokenManager,
      Gson gson, MqttConnectionPrefs mqttConnectionPrefs,
      UnifiedMessageReceiver unifiedMessageReceiver, TtsManager ttsManager,
      GlobalDriverAcceptedEventManager globalDriverAcceptedEventManager) {
    return new HiveMqttCustomerService(context, tokenManager, gson, mqttConnectionPrefs, unifiedMessageReceiver, ttsManager, globalDriverAcceptedEventManager);
  }
}
