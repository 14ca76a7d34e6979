/*
 * Base class that prepares TrajectoryViewActivity for Hilt injection. Its constructors add a
 * listener that injects the activity once when a context becomes available. componentManager
 * lazily creates the activity component manager with double-checked locking. The view model
 * factory is wrapped for Hilt, and a saved-state holder is set up after super.onCreate and
 * released in onDestroy.
 */
package com.sydetor.customer.ui.screen.tracking;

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

public abstract class Hilt_TrajectoryViewActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile publication lets componentManager skip the lock once another thread has assigned the
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Stays true after the first inject, so later context callbacks leave already injected fields
   * alone.
   */
  private boolean injected = false;

  public Hilt_TrajectoryViewActivity() {
    super();
    _initHiltInternal();
  }

  public Hilt_TrajectoryViewActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
       new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
           inject();
         }
       });
  }

  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      // The holder is fetched only for applications implementing GeneratedComponentManager; with
      // any other application it remains null.
      savedStateHandleHolder = ((ActivityComponentManager) componentManager()).getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        // When the holder reports itself invalid, the default view model creation extras are
        // supplied to it.
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checking again while holding the lock ensures only one ActivityComponentManager is ever
        // assigned.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Flag flips before the injector call, so a nested inject during injection does nothing.
      injected = true;
      ((TrajectoryViewActivity_GeneratedInjector) generatedComponent()).injectTrajectoryViewActivity(UnsafeCasts.<TrajectoryViewActivity>unsafeCast(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must follow super.onCreate, which triggers the context-available listener and so injects the
    // activity first.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // Null check covers applications that never produced a holder in onCreate.
      savedStateHandleHolder.clear();
    }
  }
}
