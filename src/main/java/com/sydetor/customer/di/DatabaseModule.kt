/*
 * Builds one Room database for the app and exposes its address DAO; the DAO provider is unscoped,
 * so every injection calls addressDao() again.
 */
package com.sydetor.customer.di

import android.content.Context
import androidx.room.Room
import com.sydetor.customer.data.local.AppDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dao.AddressDao
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase {
        // Without a matching migration, a schema version change drops and recreates the tables,
        // losing stored rows.
        return Room.databaseBuilder(context, AppDatabase::class.java, "jpyx_customer.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    fun provideAddressDao(appDatabase: AppDatabase): AddressDao {
        return appDatabase.addressDao()
    }
}
