/*
 * Registers RouteViewModel with Hilt's ViewModel factory through a key-set module and a
 * map-binding module.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = RouteViewModel.class
)
public final class RouteViewModel_HiltModules {
  private RouteViewModel_HiltModules() {
  }

  /**
   * Adds true to the key set in ActivityRetainedComponent, marking RouteViewModel as a class Hilt
   * can create.
   */
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * Binds the injected RouteViewModel into the ViewModelComponent's ViewModel map under its class
   * key.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(RouteViewModel vm);
  }
}
