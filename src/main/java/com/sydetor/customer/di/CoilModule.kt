package com.sydetor.customer.di

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import com.sydetor.customer.data.local.TokenManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * Provides a configured ImageLoader for Coil with caching and authentication support.
 */
@Module
@InstallIn(SingletonComponent::class)
object CoilModule {

    /**
     * Creates the in-memory image cache.
     */
    private fun createMemoryCache(context: Context): MemoryCache {
        return MemoryCache.Builder(context)
            .maxSizePercent(0.25)
            .build()
    }

    /**
     * Creates the disk image cache under the app's cache directory.
     */
    private fun createDiskCache(context: Context): DiskCache {
        return DiskCache.Builder()
            .directory(context.cacheDir.resolve("image_cache"))
            .maxSizePercent(0.02)
            .build()
    }

    /**
     * Creates an OkHttp client with authentication interceptor for image loading.
     * Adds a Bearer token to image requests, built on top of the shared client.
     */
    private fun addAuthInterceptor(
        okHttpClient: OkHttpClient,
        tokenManager: TokenManager
    ): OkHttpClient {
        // newBuilder starts from the shared client's settings, so this interceptor applies only to
        // image requests and the shared client stays unchanged.
        val builder = okHttpClient.newBuilder()
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // Get valid token from token manager
                val token = runBlocking {
                    try {
                        tokenManager.getValidToken()
                    } catch (e: Exception) {
                        AppLogger.instance.log("Failed to get token for image loading: ${e.message}")
                        null
                    }
                }

                // Add Authorization header if token exists
                val request = if (!token.isNullOrEmpty()) {
                    chain.request().newBuilder()
                        .addHeader("Authorization", "Bearer $token")
                        .build()
                } else {
                    chain.request()
                }

                return chain.proceed(request)
            }
        })
        return builder.build()
    }

    /**
     * Singleton, so one loader and its memory and disk caches are shared across the app.
     */
    @Provides
    @Singleton
    fun provideImageLoader(
        @ApplicationContext context: Context,
        tokenManager: TokenManager,
        okHttpClient: OkHttpClient
    ): ImageLoader {
        val builder = ImageLoader.Builder(context)
        builder.crossfade(true)
        builder.okHttpClient { addAuthInterceptor(okHttpClient, tokenManager) }
        builder.memoryCache { createMemoryCache(context) }
        builder.diskCache { createDiskCache(context) }
        builder.memoryCachePolicy(CachePolicy.ENABLED)
        builder.diskCachePolicy(CachePolicy.ENABLED)
        builder.networkCachePolicy(CachePolicy.ENABLED)
        builder.respectCacheHeaders(false)
        return builder.build()
    }
}
