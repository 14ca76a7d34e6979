/*
 * Base activity that hooks AddressPickerActivity into Hilt injection. Each constructor registers a
 * context-available listener, so inject() runs inside super.onCreate, before
 * initSavedStateHandleHolder. inject() then casts the lazily built component to the injector
 * interface and fills the activity's fields. The same ActivityComponentManager later supplies the
 * SavedStateHandleHolder that onCreate prepares and onDestroy clears. The default ViewModel
 * factory is wrapped so Hilt can build view models.
 */
package com.sydetor.customer.ui.screen.shipment;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddressPickerActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked read in componentManager() sees a fully built manager from
     * any thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Stays null when the application is not a GeneratedComponentManager; onDestroy relies on that
     * null check.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Guards inject() so the activity's fields are filled at most once, however often inject() is
     * called.
     */
    private boolean injected = false;

    public Hilt_AddressPickerActivity() {
        _initHiltInternal();
    }

    public Hilt_AddressPickerActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Only a GeneratedComponentManager application can provide the holder; otherwise the field
        // stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so it is given this activity's default
            // ViewModel creation extras before any view model needs them.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable factory for the manager; componentManager() calls it at most once, under the
     * lock.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform factory so view models can be created through the activity's Hilt
        // component, with the super factory as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before injecting so a re-entrant call during injection skips the block instead
            // of injecting twice.
            injected = true;
            ((AddressPickerActivity_GeneratedInjector) generatedComponent()).injectAddressPickerActivity(
                    (AddressPickerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initSavedStateHandleHolder found no GeneratedComponentManager application, or
        // when onCreate never ran.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
