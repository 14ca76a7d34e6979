/*
 * Registers CreateShipmentViewModel with Hilt. BindsModule, installed in ViewModelComponent, binds
 * it into the @HiltViewModelMap as a ViewModel. KeyModule, installed in ActivityRetainedComponent,
 * adds it to the @HiltViewModelMap.KeySet, where provide always returns true. Private constructors
 * keep outside code from creating them.
 */
package com.sydetor.customer.ui.screen.shipment;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CreateShipmentViewModel.class
)
public final class CreateShipmentViewModel_HiltModules {
  private CreateShipmentViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(CreateShipmentViewModel vm);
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
