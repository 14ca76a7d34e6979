/*
 * Declares the Hilt modules that register HandoverViewModel: BindsModule, installed in the view
 * model component, binds it into the Hilt view model map. KeyModule, installed in the
 * activity-retained component, contributes its key to the key set.
 */
package com.sydetor.customer.ui.screen.tracking;

import androidx.lifecycle.ViewModel;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = HandoverViewModel.class
)
public final class HandoverViewModel_HiltModules {
  /**
   * Private, so the class only groups its nested modules and is never created.
   */
  private HandoverViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(HandoverViewModel vm);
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
