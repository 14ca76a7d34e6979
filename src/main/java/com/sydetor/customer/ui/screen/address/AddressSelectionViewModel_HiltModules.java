/*
 * Hilt module holder for AddressSelectionViewModel. BindsModule puts the view model into the Hilt
 * view model map in the ViewModelComponent, and KeyModule adds its key to the key set in the
 * ActivityRetainedComponent.
 */
package com.sydetor.customer.ui.screen.address;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AddressSelectionViewModel.class
)
public final class AddressSelectionViewModel_HiltModules {
  /**
   * Private constructor, so the outer class is never instantiated and only groups the nested
   * modules.
   */
  private AddressSelectionViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(AddressSelectionViewModel vm);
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
}
