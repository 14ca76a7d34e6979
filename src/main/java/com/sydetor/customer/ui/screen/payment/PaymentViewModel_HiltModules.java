/*
 * Registers PaymentViewModel with Hilt in two halves. A key module in the activity-retained
 * component adds the class to Hilt's set of view-model keys. A binds module in the view-model
 * component maps that key to the view model instance as a ViewModel.
 */
package com.sydetor.customer.ui.screen.payment;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
        topLevelClass = PaymentViewModel.class
)
public final class PaymentViewModel_HiltModules {
    private PaymentViewModel_HiltModules() {
    }

    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        private KeyModule() {
        }

        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @HiltViewModelMap
        public abstract ViewModel binds(PaymentViewModel viewModel);
    }
}
