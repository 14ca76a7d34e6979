/*
 * Makes every ChatService injection receive ChatRepositoryImpl, as one app-wide instance.
 */
package com.sydetor.customer.di;

import app.api.ChatService;

import com.sydetor.customer.data.repository.ChatRepositoryImpl;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * 聊天模块：绑定 ChatService 接口
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class ChatModule {

    /**
     * Only the return and parameter types matter to Dagger; this method name is never called or
     * checked.
     */
    @Binds
    @Singleton
    public abstract ChatService bindChatRepository(ChatRepositoryImpl impl);
}
