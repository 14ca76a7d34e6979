/*
 * Provides one app-wide PhoneNumberDetector built with its no-argument constructor.
 */
package com.sydetor.customer.di;

import com.sydetor.customer.util.PhoneNumberDetector;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * 工具类模块 - 提供各种工具类依赖注入
 */
@Module
@InstallIn(SingletonComponent.class)
public final class UtilModule {

    public static final UtilModule INSTANCE = new UtilModule();

    private UtilModule() {
    }

    /**
     * 提供 PhoneNumberDetector 实例
     */
    @Singleton
    @Provides
    public final PhoneNumberDetector providePhoneNumberDetector() {
        // @Singleton caches this object, so every class that injects PhoneNumberDetector shares
        // one instance and any state it holds.
        return new PhoneNumberDetector();
    }
}
