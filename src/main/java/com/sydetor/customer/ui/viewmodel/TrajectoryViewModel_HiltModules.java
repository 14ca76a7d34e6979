/*
 * Registers TrajectoryViewModel with Hilt's ViewModel support through two nested modules installed
 * in different components.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = TrajectoryViewModel.class
)
public final class TrajectoryViewModel_HiltModules {
  private TrajectoryViewModel_HiltModules() {
  }

  /**
   * Contributes true to the activity-retained key set, which lists TrajectoryViewModel as a class
   * Hilt can create.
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
   * Binds the injected TrajectoryViewModel into the ViewModel map in ViewModelComponent, keyed by
   * its class.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(TrajectoryViewModel vm);
  }
}
