/*
 * Hilt modules for ChatListViewModel: BindsModule binds it into the ViewModelComponent's
 * view-model map, and KeyModule marks its key in the activity-retained component.
 */
package com.sydetor.customer.ui.screen.chat;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = ChatListViewModel.class
)
public final class ChatListViewModel_HiltModules {
  /**
   * The private constructor keeps this holder class from being instantiated.
   */
  private ChatListViewModel_HiltModules() {
  }

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @HiltViewModelMap
    public abstract ViewModel binds(ChatListViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, and the matching factory returns this value from get().
     */
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
