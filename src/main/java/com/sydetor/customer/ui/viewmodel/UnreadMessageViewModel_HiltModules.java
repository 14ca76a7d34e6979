/*
 * Makes UnreadMessageViewModel available to Hilt's ViewModel factory by splitting a key
 * contribution and a map binding across two components.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = UnreadMessageViewModel.class
)
public final class UnreadMessageViewModel_HiltModules {
  private UnreadMessageViewModel_HiltModules() {
  }

  /**
   * In ActivityRetainedComponent, contributes true to the key set, which declares
   * UnreadMessageViewModel as injectable.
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
   * Binds the injected UnreadMessageViewModel into the ViewModel map in ViewModelComponent, under
   * its class key.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(UnreadMessageViewModel vm);
  }
}
