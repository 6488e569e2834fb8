/*
 * Declares the Java side of a Day1 onboarding view model: string handler keys, abstract screen,
 * update and navigation calls, and a native-backed implementation. CppProxy implements every
 * abstract method, plus the CoreViewModel overrides, by passing its stored native handle and the
 * caller's arguments to a matching private native method. It returns whatever the native side
 * produces. No view-model state is kept in Java beyond that handle. Callers read the current
 * screen through currentState as a Day1OnboardingViewState snapshot, and attach observers through
 * registerObserver, which is handed straight to native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  Represents a view model for Day1 onboarding screen/s
 */

@SuppressWarnings({"WeakerAccess"})
public abstract class Day1OnboardingViewModel extends CoreViewModel {

    // Fixed string keys for onboarding handlers. Code matching on a key compares the lowercase
    // string value, not the constant name, so editing a value changes what matches while the Java
    // name stays the same.
    public static final String START_UPDATE_HANDLER_KEY = "start_update";
    public static final String UPDATE_LATER_HANDLER_KEY = "update_later";
    public static final String UPDATE_AVAILABILITY_HANDLER_KEY = "update_availability";
    public static final String MAP_AVAILABILITY_HANDLER_KEY = "map_availability";
    public static final String AQI_AVAILABILITY_HANDLER_KEY = "aqi_availability";
    public static final String MAP_AVAILABILITY_DOCK_PLACEMENT_HANDLER_KEY = "map_availability_dock_placement";
    public static final String DOCK_PLACEMENT_HANDLER_KEY = "dock_placement";
    public static final String WAKE_UP_SCREEN_OR_UPDATE_AVAILABILITY_HANDLER_KEY = "wake_up_screen_or_update_availability";
    public static final String NEW_JOB_HANDLER_KEY = "start_new_job";
    public static final String COMPLETE_UPDATE_HANDLER_KEY = "complete_update";
    public static final String SAVE_NEED_NO_MOP_ZONES = "save_need_no_mop_zones";
    public static final String FINISH_STATIC_CONTENT_HANDLER_KEY = "finish_static_content";

    // Returns a whole snapshot rather than single fields, so a screen can compare two results with
    // Day1OnboardingViewState.equals to tell whether anything changed.
    public abstract Day1OnboardingViewState currentState();

    public abstract void setupSku(String sku);

    /**
     * Retrieves the asset ID.
     */
    public abstract String getAssetId();

    public abstract void startCheckingOTAUpdates();

    public abstract void startBundleDownloading();

    public abstract void startWithScriptId(String scriptId);

    public abstract void skipDefaultLoadingScreen();

    public abstract void screenOpened(String generatedId);

    public abstract void navigationFinished();

    public abstract void retryUpdatePressed();

    // Returns a String for the given identifier; the proxy passes the native result back
    // unchanged, with no Java-side fallback.
    public abstract String resolveNavigationAction(String navigationId);

    public abstract void locationReceived(LocationData locationData);

    // Static, so it needs no instance or native handle and can be called before any proxy exists.
    public static native String getTypeName();

    public static final class CppProxy extends Day1OnboardingViewModel
    {
        /**
         * Handle to the native object. It is final, so a proxy is tied to one native instance for
         * its whole life.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero would mean there is no native object. Rejecting it here stops a proxy from
            // being built whose every later call would pass an empty handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers this proxy with its handle in the Djinni NativeObjectManager, which ties
            // release of the native object to this proxy's lifetime.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Takes only the handle, so the native object can be released without a live proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public Day1OnboardingViewState currentState()
        {
            // Like every override below, this does no checking or caching in Java. Return values,
            // nulls and any exceptions come straight from the native implementation.
            return native_currentState(this.nativeRef);
        }
        private native Day1OnboardingViewState native_currentState(long _nativeRef);

        @Override
        public void setupSku(String sku)
        {
            native_setupSku(this.nativeRef, sku);
        }
        private native void native_setupSku(long _nativeRef, String sku);

        @Override
        public String getAssetId()
        {
            return native_getAssetId(this.nativeRef);
        }
        private native String native_getAssetId(long _nativeRef);

        @Override
        public void startCheckingOTAUpdates()
        {
            native_startCheckingOTAUpdates(this.nativeRef);
        }
        private native void native_startCheckingOTAUpdates(long _nativeRef);

        @Override
        public void startBundleDownloading()
        {
            native_startBundleDownloading(this.nativeRef);
        }
        private native void native_startBundleDownloading(long _nativeRef);

        @Override
        public void startWithScriptId(String scriptId)
        {
            native_startWithScriptId(this.nativeRef, scriptId);
        }
        private native void native_startWithScriptId(long _nativeRef, String scriptId);

        @Override
        public void skipDefaultLoadingScreen()
        {
            native_skipDefaultLoadingScreen(this.nativeRef);
        }
        private native void native_skipDefaultLoadingScreen(long _nativeRef);

        @Override
        public void screenOpened(String screenName)
        {
            // The argument is passed on unchanged; its meaning is decided on the native side.
            native_screenOpened(this.nativeRef, screenName);
        }
        private native void native_screenOpened(long _nativeRef, String screenName);

        @Override
        public void navigationFinished()
        {
            native_navigationFinished(this.nativeRef);
        }
        private native void native_navigationFinished(long _nativeRef);

        @Override
        public void retryUpdatePressed()
        {
            native_retryUpdatePressed(this.nativeRef);
        }
        private native void native_retryUpdatePressed(long _nativeRef);

        @Override
        public String resolveNavigationAction(String screenName)
        {
            return native_resolveNavigationAction(this.nativeRef, screenName);
        }
        private native String native_resolveNavigationAction(long _nativeRef, String screenName);

        @Override
        public void locationReceived(LocationData locationData)
        {
            native_locationReceived(this.nativeRef, locationData);
        }
        private native void native_locationReceived(long _nativeRef, LocationData locationData);

        @Override
        public String getType()
        {
            // getType and the members below override CoreViewModel and forward through the same
            // handle, so base-class behaviour for this proxy is defined natively.
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback obs)
        {
            // The observer object itself is handed to native code, which then holds the
            // registration; unregisterObserver forwards the same way to remove it.
            native_registerObserver(this.nativeRef, obs);
        }
        private native void native_registerObserver(long _nativeRef, CoreViewModelCallback obs);

        @Override
        public void unregisterObserver(CoreViewModelCallback obs)
        {
            native_unregisterObserver(this.nativeRef, obs);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback obs);

        @Override
        public String saveState()
        {
            // Returns the native side's serialized state as a String; Java does not read or change
            // it.
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent componentId, UIComponentEventDelegate delegateWrapper)
        {
            // Binds the delegate to one UI component id on the native side, so event routing is
            // decided there per component.
            native_setComponentEventDelegate(this.nativeRef, componentId, delegateWrapper);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent componentId, UIComponentEventDelegate delegateWrapper);

        @Override
        public void alertDialogResponse(String id, String responseId)
        {
            // Passes both the dialog id and the chosen response id, letting the native side match
            // the answer to the dialog it raised.
            native_alertDialogResponse(this.nativeRef, id, responseId);
        }
        private native void native_alertDialogResponse(long _nativeRef, String id, String responseId);
    }
}
