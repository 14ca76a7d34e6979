package com.sydetor.customer.di

import android.content.Context
import com.sydetor.customer.repository.TTSSettingsRepository
import com.sydetor.customer.tts.TTSManagerImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import tts.TtsManager

/**
 * 语音播报：系统 TextToSpeech 实现与播报设置
 */
@Module
@InstallIn(SingletonComponent::class)
object TTSModule {

    @Provides
    @Singleton
    fun provideTTSManager(@ApplicationContext context: Context): TtsManager = TTSManagerImpl(context)

    @Provides
    @Singleton
    fun provideTTSSettingsRepository(@ApplicationContext context: Context): TTSSettingsRepository =
        TTSSettingsRepository(context)
}
