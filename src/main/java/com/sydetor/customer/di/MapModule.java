/*
 * Supplies GeocodingRepository2 by constructing GeocodingRepositoryImpl directly instead of
 * through @Binds.
 */
package com.sydetor.customer.di;

import geocoding.GeocodingRepository2;

import com.sydetor.customer.data.repository.geocoding.GeocodingRepositoryImpl;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * 地图模块：提供地理编码仓库
 */
@Module
@InstallIn(SingletonComponent.class)
public final class MapModule {

    public static final MapModule INSTANCE = new MapModule();

    private MapModule() {
    }

    @Singleton
    @Provides
    public final GeocodingRepository2 provideGeocodingRepository() {
        // Because the method is @Singleton, this no-argument constructor runs at most once per
        // component and later requests reuse the result.
        return new GeocodingRepositoryImpl();
    }
}
