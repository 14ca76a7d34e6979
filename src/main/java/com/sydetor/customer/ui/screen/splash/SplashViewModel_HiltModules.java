/*
 * Registers SplashViewModel with the Hilt view model machinery. KeyModule, in the
 * activity-retained component, adds the class to the view model key set, and BindsModule, in the
 * view model component, binds the instance into the view model map.
 */
package com.sydetor.customer.ui.screen.splash;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(topLevelClass = SplashViewModel.class)
public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returning true only marks SplashViewModel as present in the key set.
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected SplashViewModel under the ViewModel type for the map.
     */
    @HiltViewModelMap
    public abstract ViewModel binds(SplashViewModel viewModel);
  }
}
