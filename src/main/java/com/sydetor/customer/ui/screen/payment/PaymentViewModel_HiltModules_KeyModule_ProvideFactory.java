/*
 * Exposes the key module's provide as a singleton factory. Create returns one instance, built
 * lazily by the holder class. Get boxes the boolean from KeyModule.provide, which is always true.
 */
package com.sydetor.customer.ui.screen.payment;

public final class PaymentViewModel_HiltModules_KeyModule_ProvideFactory implements dagger.internal.Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static PaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return PaymentViewModel_HiltModules.KeyModule.provide();
    }

    public static final class InstanceHolder {
        static final PaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }
}
