/*
 * Screen model for a product feed whose logic runs in native code. The platform calls loadFeed,
 * reads the result with currentState, and forwards taps through onOpenInStoreClicked,
 * onFeedListToggleButtonPressed, onRobotSeriesSelected and onProductItemClicked. CppProxy holds no
 * view data in Java, so each currentState call crosses into native code rather than reading a
 * cached copy. Observers, saved state, component delegates and dialog replies come from the
 * CoreViewModel contract and are forwarded the same way.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Personalized Product Feed screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class PersonalizedProductFeedViewModel extends CoreViewModel {
    public abstract void loadFeed();

    public abstract void onOpenInStoreClicked();

    public abstract void onFeedListToggleButtonPressed();

    public abstract PersonalizedProductFeedViewState currentState();

    public abstract void onRobotSeriesSelected(int index);

    public abstract void onProductItemClicked(String sfccId);

    /**
     * Static, so the type can be asked for without an instance; getType on CppProxy is the
     * per-object native counterpart.
     */
    public static native String getTypeName();

    public static final class CppProxy extends PersonalizedProductFeedViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private: only native code builds proxies, and a zero pointer throws a RuntimeException
         * before registration with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onProductItemClicked(String sfccId)
        {
            // The product id string goes to native unchanged; this class does not screen out null
            // or empty ids.
            native_onProductItemClicked(this.nativeRef, sfccId);
        }
        private native void native_onProductItemClicked(long _nativeRef, String sfccId);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            // The observer is handed straight to native code; this proxy keeps no observer list,
            // so the caller must pair it with unregisterObserver.
            native_registerObserver(this.nativeRef, observer);
        }
        private native void native_registerObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public String saveState()
        {
            // Returns whatever String the native side produces; this class neither parses nor
            // stores it.
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        @Override
        public void alertDialogResponse(String identifier, String response)
        {
            // The identifier and the response both pass through untouched.
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long _nativeRef, String identifier, String response);

        @Override
        public void loadFeed()
        {
            native_loadFeed(this.nativeRef);
        }
        private native void native_loadFeed(long _nativeRef);

        @Override
        public void onOpenInStoreClicked()
        {
            native_onOpenInStoreClicked(this.nativeRef);
        }
        private native void native_onOpenInStoreClicked(long _nativeRef);

        @Override
        public void onFeedListToggleButtonPressed()
        {
            native_onFeedListToggleButtonPressed(this.nativeRef);
        }
        private native void native_onFeedListToggleButtonPressed(long _nativeRef);

        @Override
        public PersonalizedProductFeedViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native PersonalizedProductFeedViewState native_currentState(long _nativeRef);

        @Override
        public void onRobotSeriesSelected(int index)
        {
            // The index goes to native as given; this class does no bounds check against the
            // series shown.
            native_onRobotSeriesSelected(this.nativeRef, index);
        }
        private native void native_onRobotSeriesSelected(long _nativeRef, int index);
    }
}
