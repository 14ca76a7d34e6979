/*
 * Registers SettingsAboutViewModel with Hilt's view model support through two nested modules.
 * KeyModule is installed in the activity-retained component and adds the class to the key set.
 * BindsModule is installed in the view model component and binds the concrete view model as a
 * ViewModel map entry.
 */
package com.sydetor.customer.ui.screen.settings;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = SettingsAboutViewModel.class)
public final class SettingsAboutViewModel_HiltModules {
    private SettingsAboutViewModel_HiltModules() {
        super();
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
            super();
        }

        @HiltViewModelMap.KeySet
        public static final boolean provide() {
            return true;
        }
    }

    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
            super();
        }

        @HiltViewModelMap
        public abstract ViewModel binds(SettingsAboutViewModel input);
    }
}
