/*
 * Registers WalletViewModel with Hilt in two halves: KeyModule, installed in the activity-retained
 * component, adds WalletViewModel to the key set of Hilt view models. BindsModule, installed in
 * the view-model component, puts the injected instance into the ViewModel map. Private
 * constructors keep every class uninstantiated.
 */
package com.sydetor.customer.ui.screen.wallet;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = WalletViewModel.class
)
public final class WalletViewModel_HiltModules {
  private WalletViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn({
      ViewModelComponent.class
  })
  public abstract static class BindsModule {
    private BindsModule() {
    }

    // The map key is WalletViewModel's class, matching the key-set entry above.
    @HiltViewModelMap
    public abstract ViewModel binds(WalletViewModel vm);
  }
}
