/*
 * Provides one TtsManager as TTSManagerImpl and keeps it in step with TTSSettingsRepository. Right
 * after construction a coroutine on Dispatchers.IO collects ttsSettings and passes each emission
 * to updateSettings. The scope that runs it is held by nothing, so the collection lasts as long as
 * the process.
 */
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tts.TtsManager

/**
 * 语音播报：系统 TextToSpeech 实现与播报设置
 */
@Module
@InstallIn(SingletonComponent::class)
object TTSModule {

    /** The manager starts from the stored settings and follows every change to them. */
    @Provides
    @Singleton
    fun provideTTSManager(@ApplicationContext context: Context, settingsRepository: TTSSettingsRepository): TtsManager =
        TTSManagerImpl(context).also { manager ->
            CoroutineScope(Dispatchers.IO).launch { settingsRepository.ttsSettings.collect(manager::updateSettings) }
        }

    /**
     * As a singleton, the repository whose flow the manager collects is the same one every other
     * injection point gets.
     */
    @Provides
    @Singleton
    fun provideTTSSettingsRepository(@ApplicationContext context: Context): TTSSettingsRepository =
        TTSSettingsRepository(context)
}
