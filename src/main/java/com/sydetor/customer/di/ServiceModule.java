/*
 * Binds the address.geocode AddressService interface to its concrete search implementation for the
 * whole app.
 */
package com.sydetor.customer.di;

import address.geocode.AddressService;

import com.sydetor.customer.data.service.BaiduAddressSearchServiceImpl;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * 服务模块：绑定地址搜索服务接口
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class ServiceModule {

    /**
     * This AddressService is a different type from app.api.AddressService bound in
     * RepositoryModule, so the two bindings do not collide.
     */
    @Binds
    @Singleton
    public abstract AddressService bindAddressSearchService(BaiduAddressSearchServiceImpl impl);
}
