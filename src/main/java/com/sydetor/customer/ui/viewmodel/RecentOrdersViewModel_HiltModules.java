/*
 * Makes RecentOrdersViewModel creatable by Hilt. A key-set contribution and a ViewModel map
 * binding sit in two separate components.
 */
package com.sydetor.customer.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = RecentOrdersViewModel.class
)
public final class RecentOrdersViewModel_HiltModules {
  private RecentOrdersViewModel_HiltModules() {
  }

  /**
   * Contributes true to the key set inside ActivityRetainedComponent, which declares
   * RecentOrdersViewModel injectable.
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
   * Places the injected RecentOrdersViewModel into the ViewModel map of ViewModelComponent, keyed
   * by its class.
   */
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(RecentOrdersViewModel vm);
  }
}
