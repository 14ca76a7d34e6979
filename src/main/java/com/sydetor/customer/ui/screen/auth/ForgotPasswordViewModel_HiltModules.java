/*
 * Registers ForgotPasswordViewModel with Hilt in two parts. BindsModule, installed in
 * ViewModelComponent, binds the concrete view model into Hilt's view-model map as a ViewModel.
 * KeyModule, installed in ActivityRetainedComponent, adds the class to the key set of known view
 * models. Private constructors keep the holder and both modules from being instantiated.
 */
package com.sydetor.customer.ui.screen.auth;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

import androidx.lifecycle.ViewModel;

@OriginatingElement(topLevelClass = ForgotPasswordViewModel.class)
public final class ForgotPasswordViewModel_HiltModules {
    private ForgotPasswordViewModel_HiltModules() {
    }

    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        @HiltViewModelMap
        public abstract ViewModel binds(ForgotPasswordViewModel forgotPasswordViewModel);

        private BindsModule() {
        }
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        // Always returns true. The key set entry is contributed by this annotated method.
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
