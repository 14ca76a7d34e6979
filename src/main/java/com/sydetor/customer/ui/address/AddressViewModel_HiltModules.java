/*
 * Hilt modules that register AddressViewModel. KeyModule, installed in the activity-retained
 * component, adds the view model's key to the set of known view-model keys. BindsModule, installed
 * in the view-model component, binds the view model into the view-model map. The private
 * constructors keep these holder classes from being created.
 */
package com.sydetor.customer.ui.address;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AddressViewModel.class
)
public final class AddressViewModel_HiltModules {
  private AddressViewModel_HiltModules() {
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

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(AddressViewModel vm);
  }
}
