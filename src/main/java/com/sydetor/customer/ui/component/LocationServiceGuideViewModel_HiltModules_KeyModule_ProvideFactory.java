/*
 * Supplies the KeyModule value through Dagger's Factory interface. get boxes the result of the
 * static provide, which delegates to KeyModule.provide and so yields true. create returns one
 * shared instance, which is built when InstanceHolder is first initialised.
 */
package com.sydetor.customer.ui.component;

import dagger.internal.Factory;

public final class LocationServiceGuideViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
        static final LocationServiceGuideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocationServiceGuideViewModel_HiltModules_KeyModule_ProvideFactory();

        private InstanceHolder() {
        }
    }

    public static LocationServiceGuideViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return LocationServiceGuideViewModel_HiltModules.KeyModule.provide();
    }

    @Override
    public Boolean get() {
        return Boolean.valueOf(provide());
    }
}
