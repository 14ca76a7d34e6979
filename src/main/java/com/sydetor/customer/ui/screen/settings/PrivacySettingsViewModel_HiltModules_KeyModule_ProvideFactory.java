/*
 * Exposes KeyModule's boolean as a Dagger factory: create returns one shared instance, and both
 * get and provide return KeyModule.provide(), which is true.
 */
package com.sydetor.customer.ui.screen.settings;

import dagger.internal.Factory;

public final class PrivacySettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    public static PrivacySettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }
    
    public static boolean provide() {
        return PrivacySettingsViewModel_HiltModules.KeyModule.provide();
    }
    
    @Override
    public Boolean get() {
        return provide();
    }
    
    /**
     * The holder class is initialized on first access, so INSTANCE is created once, when create is
     * first called.
     */
    public static final class InstanceHolder {
        static final PrivacySettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacySettingsViewModel_HiltModules_KeyModule_ProvideFactory();
        
        private InstanceHolder() {
        }
    }
}
