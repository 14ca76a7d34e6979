/*
 * Lets code outside Hilt field injection fetch the singleton-scoped JPushManager and
 * UnifiedMessageReceiver from the application component.
 */
package com.sydetor.customer.push;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * JPush 相关的 Hilt EntryPoint
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface JPushEntryPoint {
    JPushManager jpushManager();
    UnifiedMessageReceiver unifiedMessageReceiver();
}
