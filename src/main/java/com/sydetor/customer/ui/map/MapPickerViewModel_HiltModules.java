/*
 * Registers MapPickerViewModel with Hilt's view-model map in two parts. KeyModule, installed in
 * the activity-retained component, adds the class to the key set through provide returning true.
 * BindsModule, installed in the view-model component, binds the concrete class as a ViewModel in
 * the HiltViewModelMap.
 */
package com.sydetor.customer.ui.map;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = MapPickerViewModel.class
)
public final class MapPickerViewModel_HiltModules {
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @HiltViewModelMap.KeySet
    public static boolean provide() {

    return true;
    }

    private KeyModule() {
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @HiltViewModelMap
    public abstract ViewModel binds(MapPickerViewModel vm);

    private BindsModule() {
    }
  }

  private MapPickerViewModel_HiltModules() {
  }
}
