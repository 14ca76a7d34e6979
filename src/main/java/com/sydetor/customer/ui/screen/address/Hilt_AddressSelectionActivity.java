/*
 * Base activity that adds Hilt injection to AddressSelectionActivity. The constructors register a
 * context-available listener, and when it fires, inject casts the lazily built component to the
 * generated injector and injects the activity once. componentManager builds the
 * ActivityComponentManager under double-checked locking on a volatile field. onCreate fetches the
 * saved-state handle holder when the application is a generated component manager, onDestroy
 * clears it, and the default view model factory is wrapped by Hilt's activity factory.
 */
package com.sydetor.customer.ui.screen.address;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddressSelectionActivity extends ComponentActivity
    implements GeneratedComponentManagerHolder {

  private final Object componentManagerLock = new Object();

  /**
   * Volatile, so a thread that reads it outside the lock sees the manager only after it has been
   * fully assigned by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private boolean injected = false;

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public Hilt_AddressSelectionActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_AddressSelectionActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Returns the generated component.
   */
  @Override public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Returns an instance of {@link ActivityComponentManager}.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // The first check avoids locking once the manager exists. The second check, inside the lock,
    // stops two threads that both saw null from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated listener call or a reentrant inject
      // returns without injecting twice.
      injected = true;
      ((AddressSelectionActivity_GeneratedInjector) generatedComponent())
          .injectAddressSelectionActivity(UnsafeCasts.<AddressSelectionActivity>unsafeCast(this));
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    // When the application is not a generated component manager, the holder stays null, which is
    // why onDestroy checks it before clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = ((ActivityComponentManager) componentManager())
              .getSavedStateHandleHolder();
      // Extras are set only on a holder that reports itself invalid; a valid holder keeps the
      // extras it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
