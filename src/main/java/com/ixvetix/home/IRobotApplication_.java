package com.ixvetix.home;

import com.ixvetix.home.util.IRobotPrefs_;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The application the manifest names. Fills the @Pref field before IRobotApplication.onCreate
 * runs, keeps the one instance for getInstance(), and holds the Hilt singleton component that
 * every entry point of the app is built from.
 */
public final class IRobotApplication_ extends IRobotApplication implements GeneratedComponentManagerHolder {

    private static IRobotApplication INSTANCE_;

    /**
     * The component is built on first use, from this application as its context.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerIRobotApplication__HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(IRobotApplication_.this))
                    .build();
        }
    });

    private boolean injected = false;

    /**
     * Null until onCreate has started.
     */
    public static IRobotApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(IRobotApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The instance and the preferences are set before the parent's onCreate, which reads both.
     */
    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        hiltInternalInject();
        super.onCreate();
    }

    private void init_() {
        this.appPreferences = new IRobotPrefs_(this);
    }

    private void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((IRobotApplication__GeneratedInjector) generatedComponent()).injectIRobotApplication_(UnsafeCasts.<IRobotApplication_>unsafeCast(this));
        }
    }
}
