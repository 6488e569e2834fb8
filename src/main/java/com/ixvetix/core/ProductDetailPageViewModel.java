/*
 * Declares the product detail page's actions as abstract methods and supplies CppProxy, the only
 * concrete subclass shown, which wraps a native handle and forwards every call to a matching
 * private native method. The platform passes a configuration string to loadProduct, reads
 * currentState to draw the page, and reports taps on the stepper, add-to-cart, cart, full-details
 * and dialog buttons. The proxy keeps no state besides the handle, so whatever currentState
 * reports lives behind that handle and changes only through these calls or native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Product Detail Page screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class ProductDetailPageViewModel extends CoreViewModel {
    /**
     * The proxy forwards the string unchanged and does not parse or validate it, so a null or
     * malformed configuration reaches native code as it is.
     */
    public abstract void loadProduct(String initialConfiguration);

    public abstract void onCartClicked();

    public abstract void viewFullDetailsClicked();

    /**
     * Both arguments go through as given with no range check here, so a zero or negative itemCount
     * reaches native code unchanged.
     */
    public abstract void stepperButtonClicked(boolean increment, int itemCount);

    /**
     * Nothing is cached on the Java side: each call crosses into native code and returns the
     * AlertDialogViewState it builds.
     */
    public abstract AlertDialogViewState buildMaxItemsExceededAlertDialog();

    /**
     * Like the stepper's count, itemCount is forwarded without any bounds check in Java.
     */
    public abstract void addProductToCartClicked(int itemCount);

    /**
     * Not cached either; each call asks native code for a fresh ProductDetailPageViewState, so two
     * calls can differ if an action ran in between.
     */
    public abstract ProductDetailPageViewState currentState();

    public abstract void alertDialogAcceptClicked();

    public abstract void onWebViewDismissed();

    /**
     * Static, so the type name can be read without a proxy instance, while getType must go through
     * a handle.
     */
    public static native String getTypeName();

    /**
     * Holds the address of one native object and turns each abstract and inherited method into a
     * call on a private native method that takes that address as its first argument.
     */
    public static final class CppProxy extends ProductDetailPageViewModel
    {
        /**
         * Final and checked in the constructor, so the handle cannot change after construction and
         * is never 0.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only code inside ProductDetailPageViewModel can wrap a handle in a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle points at no native object, so it is rejected with a RuntimeException
            // before the field is set or anything is registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration comes last, after the zero check, so a rejected handle is never handed
            // to NativeObjectManager.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed only by the handle, so the native object can be released without a live
         * proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getType()
        {
            // Every override below follows this pattern: pass nativeRef first, then the arguments
            // unchanged, and return the native result as it is.
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            // The proxy keeps no observer list of its own, so a duplicate registration or an
            // unregister of an unknown observer is handled wholly on the native side.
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
            // The returned string is passed back untouched; the proxy neither stores nor
            // interprets it.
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
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long _nativeRef, String identifier, String response);

        @Override
        public void loadProduct(String initialConfiguration)
        {
            native_loadProduct(this.nativeRef, initialConfiguration);
        }
        private native void native_loadProduct(long _nativeRef, String initialConfiguration);

        @Override
        public void onCartClicked()
        {
            native_onCartClicked(this.nativeRef);
        }
        private native void native_onCartClicked(long _nativeRef);

        @Override
        public void viewFullDetailsClicked()
        {
            native_viewFullDetailsClicked(this.nativeRef);
        }
        private native void native_viewFullDetailsClicked(long _nativeRef);

        @Override
        public void stepperButtonClicked(boolean increment, int itemCount)
        {
            native_stepperButtonClicked(this.nativeRef, increment, itemCount);
        }
        private native void native_stepperButtonClicked(long _nativeRef, boolean increment, int itemCount);

        @Override
        public AlertDialogViewState buildMaxItemsExceededAlertDialog()
        {
            return native_buildMaxItemsExceededAlertDialog(this.nativeRef);
        }
        private native AlertDialogViewState native_buildMaxItemsExceededAlertDialog(long _nativeRef);

        @Override
        public void addProductToCartClicked(int itemCount)
        {
            native_addProductToCartClicked(this.nativeRef, itemCount);
        }
        private native void native_addProductToCartClicked(long _nativeRef, int itemCount);

        @Override
        public ProductDetailPageViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native ProductDetailPageViewState native_currentState(long _nativeRef);

        @Override
        public void alertDialogAcceptClicked()
        {
            native_alertDialogAcceptClicked(this.nativeRef);
        }
        private native void native_alertDialogAcceptClicked(long _nativeRef);

        @Override
        public void onWebViewDismissed()
        {
            native_onWebViewDismissed(this.nativeRef);
        }
        private native void native_onWebViewDismissed(long _nativeRef);
    }
}
