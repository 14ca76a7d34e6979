/*
 * Registers AddressPickerViewModel with Hilt. BindsModule, in ViewModelComponent, binds it into
 * the @HiltViewModelMap as a ViewModel. KeyModule, in ActivityRetainedComponent, puts it in the
 * @HiltViewModelMap.KeySet, with provide always returning true. Private constructors keep outside
 * code from creating any of these classes.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = AddressPickerViewModel.class
)
public final class AddressPickerViewModel_HiltModules {
  private AddressPickerViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(AddressPickerViewModel vm);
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
}
