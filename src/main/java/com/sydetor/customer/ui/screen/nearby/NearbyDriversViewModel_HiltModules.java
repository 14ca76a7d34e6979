/*
 * Registers NearbyDriversViewModel with Hilt's ViewModel support through two nested modules.
 * BindsModule, installed in ViewModelComponent, binds the ViewModel into the map that
 * @HiltViewModelMap builds. KeyModule, installed in ActivityRetainedComponent, adds an entry to
 * the @HiltViewModelMap.KeySet set.
 */
package com.sydetor.customer.ui.screen.nearby;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = NearbyDriversViewModel.class
)
public final class NearbyDriversViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the two nested modules.
   */
  private NearbyDriversViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(NearbyDriversViewModel vm);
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
