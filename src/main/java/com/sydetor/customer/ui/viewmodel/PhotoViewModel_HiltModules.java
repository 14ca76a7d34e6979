/*
 * Registers PhotoViewModel with Hilt's ViewModel factory through a key-set module and a binding
 * module in separate components.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PhotoViewModel.class
)
public final class PhotoViewModel_HiltModules {
  private PhotoViewModel_HiltModules() {
  }

  /**
   * Contributes true to the key set in ActivityRetainedComponent, which lists PhotoViewModel as
   * one Hilt can build.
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
   * Binds the injected PhotoViewModel into the ViewModel map of ViewModelComponent, under its
   * class key.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(PhotoViewModel vm);
  }
}
