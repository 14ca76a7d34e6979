/*
 * Registers LocationServiceGuideViewModel with Hilt's view model map. BindsModule is installed in
 * the view model component and binds the view model into the map. KeyModule is installed in the
 * activity-retained component and adds the key to the key set by returning true. Private
 * constructors keep all three classes from being instantiated.
 */
package com.sydetor.customer.ui.component;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = LocationServiceGuideViewModel.class)
public final class LocationServiceGuideViewModel_HiltModules {

    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        @HiltViewModelMap
        public abstract ViewModel binds(LocationServiceGuideViewModel viewModel);

        private BindsModule() {
        }
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }

        private KeyModule() {
        }
    }

    private LocationServiceGuideViewModel_HiltModules() {
    }
}
