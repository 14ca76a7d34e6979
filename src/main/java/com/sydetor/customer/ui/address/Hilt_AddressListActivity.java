/*
 * Base class that performs Hilt injection for AddressListActivity. A context-available listener
 * registered in the constructor calls inject, which gets the generated component from a lazily
 * built component manager, casts it to AddressListActivity_GeneratedInjector and injects the
 * activity once. After super.onCreate, it takes the saved-state handle holder from the manager,
 * but only when the application is a generated component manager, and onDestroy clears that
 * holder. The default view-model factory is wrapped so that Hilt view models can be created for
 * this activity.
 */
package com.sydetor.customer.ui.address;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddressListActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Built on the first componentManager call; volatile so that other threads see the instance
     * once it is published by the double-checked creation.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Keeps inject from running twice, because inject is public and can be called again after the
     * listener has run.
     */
    private boolean injected = false;

    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_AddressListActivity() {
        // ComponentActivity dispatches context-available listeners at the start of onCreate, so
        // injected fields are set before any subclass code in onCreate uses them.
        _initHiltInternal();
    }

    public Hilt_AddressListActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_AddressListActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Without a generated application component there is no holder to fetch, so the field
        // stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder receives the default view-model creation extras, from which
            // saved-state handles can then be made.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Called at most once, through componentManager; it is public and not final, so a subclass may
     * return another manager.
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
        // Hilt's activity factory receives the framework default factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AddressListActivity_GeneratedInjector) generatedComponent()).injectAddressListActivity((AddressListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            // Releases the holder's saved state when the activity is destroyed; the null check
            // covers the case where onCreate skipped fetching the holder.
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked read avoids the lock once the manager is set, and
        // the second check under the lock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
