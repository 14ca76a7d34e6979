/*
 * Registers ProfileViewModel with Hilt's view-model support through two nested modules.
 * BindsModule binds the instance into the view-model map inside ViewModelComponent. KeyModule adds
 * its key to the key set in ActivityRetainedComponent. The matching LazyMapKey classes hold the
 * class name used as the key.
 */
package com.sydetor.customer.ui.screen.profile;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ProfileViewModel.class
)
public final class ProfileViewModel_HiltModules {
  /**
   * The private constructor keeps this container from being instantiated, since only its nested
   * modules are read.
   */
  private ProfileViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    @SuppressWarnings("unused")
    public abstract ViewModel binds(ProfileViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @HiltViewModelMap.KeySet
    @SuppressWarnings("unused")
    public static boolean provide() {
      return true;
    }
  }
}
