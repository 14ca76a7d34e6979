/*
 * Gives Hilt one app-wide AuthApiService, built from whatever Retrofit instance the singleton
 * graph supplies.
 */
package com.sydetor.customer.di

import com.sydetor.customer.data.api.AuthApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AuthProviderModule {

    @Provides
    @Singleton
    fun provideAuthApiService(retrofit: Retrofit): AuthApiService {
        // Retrofit builds the implementation from the interface's annotations.
        return retrofit.create(AuthApiService::class.java)
    }
}
