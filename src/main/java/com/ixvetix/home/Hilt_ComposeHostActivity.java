/*
 * Hilt base for ComposeHostActivity. It lazily creates a single ActivityComponentManager and
 * injects the activity's fields once a context is available. It sets up saved-state handle holders
 * after onCreate and clears them on destroy. Default view model creation is routed through Hilt's
 * activity factory, built on top of the superclass factory.
 */
package com.ixvetix.home;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ixvetix.core.platform.base.IRobotBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ComposeHostActivity: its @Inject fields are filled as soon as a context is
 * available, before ComposeHostActivity.onCreate runs its own body.
 */
public abstract class Hilt_ComposeHostActivity extends IRobotBaseActivity implements GeneratedComponentManagerHolder {

    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_ComposeHostActivity() {
        super();
        // The listener is registered in the constructor so that it is in place before the context
        // becomes available, which lets injection finish before ComposeHostActivity's onCreate
        // body runs.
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

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    /**
     * Only an application that holds the Hilt component has saved-state holders to set up.
     */
    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager().initSavedStateHandleHolders();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The component manager is fetched here too, so it is created if nothing used it earlier.
        componentManager().clearSavedStateHandleHolders();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // The flag makes injection happen once, even if the context-available callback fires
        // again.
        if (!injected) {
            injected = true;
            ((ComposeHostActivity_GeneratedInjector) this.generatedComponent()).injectComposeHostActivity(UnsafeCasts.<ComposeHostActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory is built on top of the superclass's default factory, and view
        // models without their own factory are created through it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
