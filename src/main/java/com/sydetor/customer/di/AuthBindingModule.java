/*
 * Tells Hilt which concrete class to inject for each authentication use-case interface and for
 * AuthService, all within the application-wide SingletonComponent. The abstract @Binds methods are
 * never called: Dagger reads each return type as the requested key and each parameter type as the
 * class to supply, and it must be able to construct that class itself. Binding any of these return
 * types a second time in an installed module is a duplicate-binding error at build time.
 */
package com.sydetor.customer.di;

import app.api.AuthService;
import app.auth.CheckPhoneExistsUseCase;
import app.auth.LoginWithCodeUseCase;
import app.auth.LoginWithPasswordUseCase;
import app.auth.LoginWithWeChatUseCase;
import app.auth.RegisterUserUseCase;
import app.auth.SendRegisterVerificationCodeUseCase;
import app.auth.SendVerificationCodeUseCase;

import com.sydetor.customer.auth.CheckPhoneExistsUseCaseImpl;
import com.sydetor.customer.auth.FakeLoginWithWeChatUseCase;
import com.sydetor.customer.auth.LoginWithCodeUseCaseImpl;
import com.sydetor.customer.auth.LoginWithPasswordUseCaseImpl;
import com.sydetor.customer.auth.RegisterUserUseCaseImpl;
import com.sydetor.customer.auth.SendRegisterVerificationCodeUseCaseImpl;
import com.sydetor.customer.auth.SendVerificationCodeUseCaseImpl;
import com.sydetor.customer.data.repository.AuthRepositoryImpl;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * 认证模块 - 使用 @Binds 绑定接口与实现
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class AuthBindingModule {

    // ==================== UseCase 绑定 ====================

    @Binds
    @Singleton
    public abstract SendVerificationCodeUseCase bindSendVerificationCodeUseCase(
            SendVerificationCodeUseCaseImpl impl
    );

    @Binds
    @Singleton
    public abstract CheckPhoneExistsUseCase bindCheckPhoneExistsUseCase(
            CheckPhoneExistsUseCaseImpl impl
    );

    @Binds
    @Singleton
    public abstract LoginWithCodeUseCase bindLoginWithCodeUseCase(
            LoginWithCodeUseCaseImpl impl
    );

    @Binds
    @Singleton
    public abstract LoginWithPasswordUseCase bindLoginWithPasswordUseCase(
            LoginWithPasswordUseCaseImpl impl
    );

    /**
     * Callers request only the LoginWithWeChatUseCase interface, so the parameter type here alone
     * decides which class they receive.
     */
    @Binds
    @Singleton
    public abstract LoginWithWeChatUseCase bindLoginWithWeChatUseCase(
            FakeLoginWithWeChatUseCase impl
    );

    @Binds
    @Singleton
    public abstract SendRegisterVerificationCodeUseCase bindSendRegisterVerificationCodeUseCase(
            SendRegisterVerificationCodeUseCaseImpl impl
    );

    @Binds
    @Singleton
    public abstract RegisterUserUseCase bindRegisterUserUseCase(
            RegisterUserUseCaseImpl impl
    );

    // ==================== Repository 绑定 ====================

    @Binds
    @Singleton
    public abstract AuthService bindAuthRepository(
            AuthRepositoryImpl impl
    );
}
