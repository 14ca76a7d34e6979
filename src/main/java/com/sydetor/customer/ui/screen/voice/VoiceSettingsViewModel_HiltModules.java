/*
 * Registers VoiceSettingsViewModel with Hilt's ViewModel support. BindsModule, installed in the
 * ViewModel component, binds it into the ViewModel map as a ViewModel, and KeyModule, installed in
 * the activity-retained component, adds its key to the key set.
 */
package com.sydetor.customer.ui.screen.voice;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = VoiceSettingsViewModel.class
)
public final class VoiceSettingsViewModel_HiltModules {
  /**
   * The private constructor keeps this class a pure namespace for the two nested modules.
   */
  private VoiceSettingsViewModel_HiltModules() {}

  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {}

    @HiltViewModelMap
    public abstract ViewModel binds(VoiceSettingsViewModel vm);
  }

  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {}

    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The generated factory serves this constant true as the value for this key-set entry.
      return true;
    }
  }
}
