/*
 * Maps each domain service or repository interface to the repository class Hilt should inject for
 * it, with one app-wide instance per interface. Only the return and parameter types of the
 * abstract @Binds methods matter. Dagger ignores the method names, so a name need not match the
 * interface it binds. Companion is a nested class with a private constructor and no members,
 * reachable only through the static field.
 */
package com.sydetor.customer.di;

import app.address.PhotoRepository;
import app.address.RegionRepository;
import app.api.AddressService;
import app.api.DeliveryService;
import app.api.MonthlySettlementRepository;
import app.api.OrderService;
import app.api.PaymentService;
import app.api.PriceService;
import app.api.ShipmentRepository;
import app.api.UpdateService;
import app.api.UserService;
import app.api.WalletService;

import com.sydetor.customer.data.repository.AddressRepositoryImpl;
import com.sydetor.customer.data.repository.AppUpdateRepositoryImpl;
import com.sydetor.customer.data.repository.MonthlySettlementRepositoryImpl;
import com.sydetor.customer.data.repository.OrderRepositoryImpl;
import com.sydetor.customer.data.repository.PaymentRepositoryImpl;
import com.sydetor.customer.data.repository.PhotoRepositoryImpl;
import com.sydetor.customer.data.repository.PriceRepositoryImpl;
import com.sydetor.customer.data.repository.RegionRepositoryImpl;
import com.sydetor.customer.data.repository.ShipmentRepositoryImpl;
import com.sydetor.customer.data.repository.TrackingRepositoryImpl;
import com.sydetor.customer.data.repository.UserRepositoryImpl;
import com.sydetor.customer.data.repository.WalletRepositoryImpl;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

/**
 * Repository 抽象模块（按领域拆分）
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class RepositoryModule {

    public static final Companion Companion = new Companion();

    // ==================== Services: 具体绑定 ====================
    @Binds
    @Singleton
    public abstract OrderService bindOrderRepository(OrderRepositoryImpl impl);

    @Binds
    @Singleton
    public abstract UserService bindUserRepository(UserRepositoryImpl impl);

    @Binds
    @Singleton
    public abstract WalletService bindWalletRepository(WalletRepositoryImpl impl);

    @Binds
    @Singleton
    public abstract PaymentService bindPaymentRepository(PaymentRepositoryImpl impl);

    /**
     * This is app.api.AddressService, a different type from address.geocode.AddressService in
     * ServiceModule. Importing the other one here would duplicate that binding and fail the build.
     */
    @Binds
    @Singleton
    public abstract AddressService bindAddressRepository(AddressRepositoryImpl impl);

    @Binds
    @Singleton
    public abstract PriceService bindPriceRepository(PriceRepositoryImpl impl);

    @Binds
    @Singleton
    public abstract UpdateService bindAppUpdateRepository(AppUpdateRepositoryImpl impl);

    /**
     * RegionRepository and PhotoRepository come from the app.address package, unlike the app.api
     * types bound above.
     */
    @Binds
    @Singleton
    public abstract RegionRepository bindRegionRepository(RegionRepositoryImpl impl);

    @Binds
    @Singleton
    public abstract PhotoRepository bindPhotoRepository(PhotoRepositoryImpl impl);

    @Binds
    @Singleton
    public abstract ShipmentRepository bindShipmentRepository(ShipmentRepositoryImpl impl);

    /**
     * Requests for DeliveryService receive TrackingRepositoryImpl, because the type pairing
     * decides the binding and the method name does not.
     */
    @Binds
    @Singleton
    public abstract DeliveryService bindTrackingRepository(TrackingRepositoryImpl impl);

    @Binds
    @Singleton
    public abstract MonthlySettlementRepository bindMonthlySettlementRepository(MonthlySettlementRepositoryImpl impl);

    /**
     * Holds no members, and its private constructor leaves the static Companion field as its
     * single instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
