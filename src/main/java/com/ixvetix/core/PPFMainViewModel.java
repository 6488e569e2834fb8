/*
 * Wraps a native view model. The platform checks availability, loads content, reads the current
 * PPFMainViewState, and reports each user action or display event by calling the matching method.
 * These events cover back, cart, the full store link, web view dismissal, dialog accept or
 * dismiss, the empty state, the feed being shown, a load error, a series choice and an explore-row
 * click. CppProxy forwards every call, including the CoreViewModel ones, with its stored native
 * handle to a native method. No state is kept in Java, so every reaction to these events happens
 * natively.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the PPF Main screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class PPFMainViewModel extends CoreViewModel {
    /**
     * Returns nothing, so the platform learns the outcome through currentState.
     */
    public abstract void checkIsPPFAvailable();

    public abstract void onBackClicked();

    public abstract void onCartClicked();

    public abstract void onOpenFullStoreLinkClicked();

    public abstract void onWebViewDismissed();

    public abstract PPFMainViewState currentState();

    /**
     * Like checkIsPPFAvailable, this gives no result directly; what it loads is read through
     * currentState.
     */
    public abstract void loadContent();

    /**
     * Two dialog outcomes without parameters, alongside the identifier-based alertDialogResponse
     * inherited from CoreViewModel.
     */
    public abstract void alertDialogAccepted();

    public abstract void alertDialogDismissed();

    /**
     * These three are reports from the platform to the native side about what the screen showed or
     * failed to load.
     */
    public abstract void onSuperEmptyStateDetected();

    public abstract void onProductFeedDisplayed();

    public abstract void onContentLoadError();

    /**
     * The index is passed as it is, with no range check in Java.
     */
    public abstract void onRobotSeriesSelected(int index);

    /**
     * Passes the row's product url and display string id together, untouched.
     */
    public abstract void onExploreProductsRowClicked(String productUrl, String displayStringId);

    /**
     * Static, so the type name is available before any instance exists; getType asks an instance.
     */
    public static native String getTypeName();

    public static final class CppProxy extends PPFMainViewModel
    {
        /**
         * Native handle; it is nonzero and fixed, and every forwarded call passes it first.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so instances come only from native code; a zero handle
         * throws before registration with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            native_registerObserver(this.nativeRef, observer);
        }
        private native void native_registerObserver(long _nativeRef, CoreViewModelCallback observer);

        /**
         * Unregistering goes to the same native object that took the registration, through the
         * same handle.
         */
        @Override
        public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback observer);

        /**
         * The saved state is a string produced natively; Java does not parse it.
         */
        @Override
        public String saveState()
        {
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        /**
         * The component and its delegate are both handed to native code in one call.
         */
        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        /**
         * Carries the dialog identifier and the user's response unchanged.
         */
        @Override
        public void alertDialogResponse(String identifier, String response)
        {
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long _nativeRef, String identifier, String response);

        @Override
        public void checkIsPPFAvailable()
        {
            native_checkIsPPFAvailable(this.nativeRef);
        }
        private native void native_checkIsPPFAvailable(long _nativeRef);

        @Override
        public void onBackClicked()
        {
            native_onBackClicked(this.nativeRef);
        }
        private native void native_onBackClicked(long _nativeRef);

        @Override
        public void onCartClicked()
        {
            native_onCartClicked(this.nativeRef);
        }
        private native void native_onCartClicked(long _nativeRef);

        @Override
        public void onOpenFullStoreLinkClicked()
        {
            native_onOpenFullStoreLinkClicked(this.nativeRef);
        }
        private native void native_onOpenFullStoreLinkClicked(long _nativeRef);

        @Override
        public void onWebViewDismissed()
        {
            native_onWebViewDismissed(this.nativeRef);
        }
        private native void native_onWebViewDismissed(long _nativeRef);

        @Override
        public PPFMainViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native PPFMainViewState native_currentState(long _nativeRef);

        @Override
        public void loadContent()
        {
            native_loadContent(this.nativeRef);
        }
        private native void native_loadContent(long _nativeRef);

        @Override
        public void alertDialogAccepted()
        {
            native_alertDialogAccepted(this.nativeRef);
        }
        private native void native_alertDialogAccepted(long _nativeRef);

        @Override
        public void alertDialogDismissed()
        {
            native_alertDialogDismissed(this.nativeRef);
        }
        private native void native_alertDialogDismissed(long _nativeRef);

        @Override
        public void onSuperEmptyStateDetected()
        {
            native_onSuperEmptyStateDetected(this.nativeRef);
        }
        private native void native_onSuperEmptyStateDetected(long _nativeRef);

        @Override
        public void onProductFeedDisplayed()
        {
            native_onProductFeedDisplayed(this.nativeRef);
        }
        private native void native_onProductFeedDisplayed(long _nativeRef);

        @Override
        public void onContentLoadError()
        {
            native_onContentLoadError(this.nativeRef);
        }
        private native void native_onContentLoadError(long _nativeRef);

        @Override
        public void onRobotSeriesSelected(int index)
        {
            native_onRobotSeriesSelected(this.nativeRef, index);
        }
        private native void native_onRobotSeriesSelected(long _nativeRef, int index);

        @Override
        public void onExploreProductsRowClicked(String productUrl, String displayStringId)
        {
            native_onExploreProductsRowClicked(this.nativeRef, productUrl, displayStringId);
        }
        private native void native_onExploreProductsRowClicked(long _nativeRef, String productUrl, String displayStringId);
    }
}
