/*
 * Installs an empty Hilt module in the application-wide component, so @Provides or @Binds methods
 * added here become app-wide bindings.
 */
package com.sydetor.customer.di;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * 地址模块（当前不提供任何依赖）
 */
@Module
@InstallIn(SingletonComponent.class)
public final class AddressModule {

    public static final AddressModule INSTANCE = new AddressModule();

    private AddressModule() {
    }
}
