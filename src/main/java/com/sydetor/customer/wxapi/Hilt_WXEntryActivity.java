/*
 * Base activity that wires Hilt injection into the WeChat entry activity. Both constructors
 * register a context-available listener that injects the activity once through its activity
 * component. That component comes from a manager that is created lazily and shared through
 * componentManager(). onCreate then takes the saved-state handle holder from the same manager, and
 * onDestroy clears it. The default view model factory is wrapped so Hilt view models can be built
 * for this activity.
 */
package com.sydetor.customer.wxapi;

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

public abstract class Hilt_WXEntryActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_WXEntryActivity() {
    _initHiltInternal();
  }

  public Hilt_WXEntryActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  /**
   * Injection is tied to the context-available callback rather than done in the constructor,
   * because the activity has no context yet when it is constructed.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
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
    // Double-checked locking on the volatile field gives every caller the same manager and runs
    // createComponentManager at most once per activity.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag is set before the injector call, so repeated callbacks never inject twice, and an
    // injection that throws is not attempted again.
    if (!injected) {
      injected = true;
      ((WXEntryActivity_GeneratedInjector) generatedComponent()).injectWXEntryActivity(UnsafeCasts.<WXEntryActivity>unsafeCast(this));
    }
  }

  /**
   * The SavedStateHolder for this activity, null until {@link #onCreate} is called.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  /**
   * Ensures the SavedStateHandleHolder has been created.
   * <p>
   * Should be called after {@code super.onCreate} but before any injections in {@link #onCreate}.
   */
  private void initSavedStateHandleHolder() {
    // The holder is fetched only when the application is a Hilt component holder. Otherwise it
    // stays null, which is why onDestroy checks for null before clearing it.
    if (getApplication() instanceof GeneratedComponentManager<?>) {
      savedStateHandleHolder =
          componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the activity's default view model creation extras so that
      // saved-state handles can be built for its view models.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }
}
