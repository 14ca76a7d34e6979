/*
 * Builds the app-wide networking objects once per process. TokenManager feeds the auth
 * interceptor, which runs ahead of the logger inside a single OkHttpClient. That client and the
 * lenient Gson form one Retrofit, and every API interface is created from it, so all calls share
 * the base URL, token handling and 30-second timeouts. The hand-built MQTT service and
 * OrderStatusService take their collaborators from PushModule and TTSModule. Because they are
 * singletons, every injection point shares one instance of each.
 */
package com.sydetor.customer.di

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sydetor.customer.data.api.AddressApiService
import com.sydetor.customer.data.api.ChatApiService
import com.sydetor.customer.data.api.DriverApiService
import com.sydetor.customer.data.api.NegotiationApiService
import com.sydetor.customer.data.api.PaymentApi
import com.sydetor.customer.data.api.RegionApiService
import com.sydetor.customer.data.api.TrackingApiService
import com.sydetor.customer.data.api.UserApiService
import com.sydetor.customer.data.api.WalletApiService
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.data.prefs.MqttConnectionPrefs
import com.sydetor.customer.data.remote.api.CustomerApiService
import com.sydetor.customer.push.UnifiedMessageReceiver
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.OrderStatusService
import com.sydetor.customer.service.WebSocketManager
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager
import com.sydetor.customer.util.NetworkStateMonitor
import config.ServerConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tts.TtsManager

/**
 * The network graph: one Gson, one OkHttp client (request logging and the Bearer token from
 * TokenManager on every call), one Retrofit on the server setting, every API service built from
 * it, and the connection-level singletons (MQTT service and its saved parameters, order status
 * service, network state monitor, shared preferences).
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Every injected SharedPreferences opens this file. Renaming it means starting from an empty
     * file, and values saved under the old name are no longer read.
     */
    private const val PREFS_NAME = "jpyx_customer_prefs"

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().setLenient().create()

    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * Adds `Authorization: Bearer <token>` when a valid token is stored (TokenManager refreshes an
     * expired one first); requests go out without it otherwise.
     */
    @Provides
    @Singleton
    fun provideAuthInterceptor(tokenManager: TokenManager): Interceptor = Interceptor { chain ->
        val token = runBlocking { tokenManager.getValidToken() }
        // The runBlocking call above blocks the OkHttp worker thread until the token, including
        // any refresh, is ready. A null token and an empty one are treated alike.
        val request = if (token.isNullOrEmpty()) {
            chain.request()
        } else {
            // header() replaces any Authorization header already on the request instead of adding
            // a second one.
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        chain.proceed(request)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, authInterceptor: Interceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    /**
     * ServerConfig.baseUrl is read once, when this singleton is first built. Retrofit rejects a
     * base URL whose path does not end in '/'.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(ServerConfig.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * All ten services created here share the one client, so the token and timeouts apply to each
     * of them.
     */
    @Provides
    @Singleton
    fun provideCustomerApiService(retrofit: Retrofit): CustomerApiService = retrofit.create(CustomerApiService::class.java)

    @Provides
    @Singleton
    fun provideDriverApiService(retrofit: Retrofit): DriverApiService = retrofit.create(DriverApiService::class.java)

    @Provides
    @Singleton
    fun provideAddressApiService(retrofit: Retrofit): AddressApiService = retrofit.create(AddressApiService::class.java)

    @Provides
    @Singleton
    fun provideRegionApiService(retrofit: Retrofit): RegionApiService = retrofit.create(RegionApiService::class.java)

    @Provides
    @Singleton
    fun provideUserApiService(retrofit: Retrofit): UserApiService = retrofit.create(UserApiService::class.java)

    @Provides
    @Singleton
    fun provideChatApiService(retrofit: Retrofit): ChatApiService = retrofit.create(ChatApiService::class.java)

    @Provides
    @Singleton
    fun providePaymentApi(retrofit: Retrofit): PaymentApi = retrofit.create(PaymentApi::class.java)

    @Provides
    @Singleton
    fun provideTrackingApiService(retrofit: Retrofit): TrackingApiService = retrofit.create(TrackingApiService::class.java)

    @Provides
    @Singleton
    fun provideNegotiationApiService(retrofit: Retrofit): NegotiationApiService = retrofit.create(NegotiationApiService::class.java)

    @Provides
    @Singleton
    fun provideWalletApiService(retrofit: Retrofit): WalletApiService = retrofit.create(WalletApiService::class.java)

    /**
     * The same private file is handed to JPushManager in PushModule.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun provideMqttConnectionPrefs(@ApplicationContext context: Context): MqttConnectionPrefs = MqttConnectionPrefs(context)

    /**
     * UnifiedMessageReceiver and GlobalDriverAcceptedEventManager come from PushModule or their
     * own bindings, and TtsManager comes from TTSModule. This one instance is what
     * PushServiceCoordinator, ConnectionPriorityManager, OrderStatusService and the MQTT self-test
     * receive.
     */
    @Provides
    @Singleton
    fun provideHiveMqttCustomerService(
        @ApplicationContext context: Context,
        tokenManager: TokenManager,
        gson: Gson,
        mqttConnectionPrefs: MqttConnectionPrefs,
        unifiedMessageReceiver: UnifiedMessageReceiver,
        ttsManager: TtsManager,
        globalDriverAcceptedEventManager: GlobalDriverAcceptedEventManager
    ): HiveMqttCustomerService = HiveMqttCustomerService(
        context, tokenManager, gson, mqttConnectionPrefs, unifiedMessageReceiver, ttsManager, globalDriverAcceptedEventManager
    )

    /**
     * Gets both realtime channels: the shared MQTT service above and the WebSocketManager bound in
     * PushModule.
     */
    @Provides
    @Singleton
    fun provideOrderStatusService(
        @ApplicationContext context: Context,
        hiveMqttCustomerService: HiveMqttCustomerService,
        webSocketManager: WebSocketManager
    ): OrderStatusService = OrderStatusService(context, hiveMqttCustomerService, webSocketManager)

    @Provides
    @Singleton
    fun provideNetworkStateMonitor(@ApplicationContext context: Context): NetworkStateMonitor = NetworkStateMonitor(context)
}
