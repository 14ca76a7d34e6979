/*
 * Registers NodeDetailViewModel with Hilt's ViewModel support through two nested modules, each
 * installed in a different component.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = NodeDetailViewModel.class
)
public final class NodeDetailViewModel_HiltModules {
  private NodeDetailViewModel_HiltModules() {
  }

  /**
   * Adds true to the key set in the activity-retained component, which marks NodeDetailViewModel
   * as a class Hilt can create.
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
   * Binds the injected NodeDetailViewModel into the ViewModel map in ViewModelComponent, keyed by
   * its class.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(NodeDetailViewModel vm);
  }
}
