/*
 * Wires the realtime channels to one shared UnifiedMessageReceiver. The WebSocket bridge and the
 * MQTT service built in NetworkModule are both handed that same receiver. The coordinator and the
 * priority manager get every channel object. Every binding is a singleton, so each consumer sees
 * the same JPush, WebSocket and receiver instances. Dagger resolves the bindings by type, not by
 * the order they appear here.
 */
package com.sydetor.customer.di

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.sydetor.customer.data.local.TokenManager
import com.sydetor.customer.push.JPushManager
import com.sydetor.customer.push.NotificationHelper
import com.sydetor.customer.push.OrderPushManager
import com.sydetor.customer.push.PushServiceCoordinator
import com.sydetor.customer.push.UnifiedMessageReceiver
import com.sydetor.customer.push.WebSocketMessageBridge
import com.sydetor.customer.service.ConnectionPriorityManager
import com.sydetor.customer.service.HiveMqttCustomerService
import com.sydetor.customer.service.WebSocketManager
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import tts.TtsManager

/**
 * 推送与实时消息：极光推送、WebSocket、统一消息接收器及通道协调
 */
@Module
@InstallIn(SingletonComponent::class)
object PushModule {

    /**
     * The SharedPreferences comes from NetworkModule's "jpyx_customer_prefs" file.
     */
    @Provides
    @Singleton
    fun provideJPushManager(
        @ApplicationContext context: Context,
        tokenManager: TokenManager,
        sharedPreferences: SharedPreferences
    ): JPushManager = JPushManager(context, tokenManager, sharedPreferences)

    @Provides
    @Singleton
    fun provideWebSocketManager(
        @ApplicationContext context: Context,
        tokenManager: TokenManager
    ): WebSocketManager = WebSocketManager(context, tokenManager)

    /**
     * Gets the same WebSocketManager that the coordinator and the priority manager receive,
     * together with the shared Gson.
     */
    @Provides
    @Singleton
    fun provideWebSocketMessageBridge(
        webSocketManager: WebSocketManager,
        unifiedMessageReceiver: UnifiedMessageReceiver,
        gson: Gson
    ): WebSocketMessageBridge = WebSocketMessageBridge(webSocketManager, unifiedMessageReceiver, gson)

    /**
     * Depends on no channel object. That keeps the graph free of cycles, since both the bridge and
     * the MQTT service depend on it.
     */
    @Provides
    @Singleton
    fun provideUnifiedMessageReceiver(
        @ApplicationContext context: Context,
        orderPushManager: OrderPushManager,
        ttsManager: TtsManager,
        notificationHelper: NotificationHelper,
        globalDriverAcceptedEventManager: GlobalDriverAcceptedEventManager,
        gson: Gson
    ): UnifiedMessageReceiver = UnifiedMessageReceiver(
        context, orderPushManager, ttsManager, notificationHelper, globalDriverAcceptedEventManager, gson
    )

    /**
     * Built with no arguments. As a singleton, the receiver's instance is also what every other
     * OrderPushManager injection point gets.
     */
    @Provides
    @Singleton
    fun provideOrderPushManager(): OrderPushManager = OrderPushManager()

    @Provides
    @Singleton
    fun provideNotificationHelper(@ApplicationContext context: Context): NotificationHelper =
        NotificationHelper(context)

    /**
     * Receives all three channels plus the shared receiver they feed.
     */
    @Provides
    @Singleton
    fun providePushServiceCoordinator(
        jpushManager: JPushManager,
        webSocketManager: WebSocketManager,
        webSocketMessageBridge: WebSocketMessageBridge,
        hiveMqttCustomerService: HiveMqttCustomerService,
        unifiedMessageReceiver: UnifiedMessageReceiver
    ): PushServiceCoordinator = PushServiceCoordinator(
        jpushManager, webSocketManager, webSocketMessageBridge, hiveMqttCustomerService, unifiedMessageReceiver
    )

    /**
     * Gets both the MQTT service and the WebSocket manager, plus TokenManager.
     */
    @Provides
    @Singleton
    fun provideConnectionPriorityManager(
        @ApplicationContext context: Context,
        hiveMqttCustomerService: HiveMqttCustomerService,
        webSocketManager: WebSocketManager,
        tokenManager: TokenManager
    ): ConnectionPriorityManager =
        ConnectionPriorityManager(context, hiveMqttCustomerService, webSocketManager, tokenManager)
}
