/*
 * Declares the QR code robot setup screen's actions and supplies CppProxy, which wraps a native
 * handle and forwards every call to a private native method. The platform reports the scan outcome
 * through qrScanningSucceeded with the barcode string or through qrScanningDidFail, reports the
 * two ways of leaving the screen separately, sends alert button presses, and reads currentState to
 * draw the screen. The proxy keeps no state beside the handle and puts no order on these calls.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Qr Code Robot Setup screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class QrCodeRobotSetupViewModel extends CoreViewModel {
    /**
     * Cancelling and backing out are reported through two separate methods, so native code can
     * react to each in its own way.
     */
    public abstract void navigationCanceled();

    public abstract void navigationBackedOutOf();

    /**
     * The failure path carries no detail; only the success path passes the barcode.
     */
    public abstract void qrScanningDidFail();

    /**
     * Each call returns a fresh QrCodeRobotSetupViewState from native code; nothing is cached in
     * Java.
     */
    public abstract QrCodeRobotSetupViewState currentState();

    public abstract void alertPositiveButtonPressed();

    public abstract void alertNegativeButtonPressed();

    /**
     * The barcode string is forwarded unchanged; the proxy does not parse it or check it for null
     * or empty.
     */
    public abstract void qrScanningSucceeded(String barcode);

    public static native String getTypeName();

    /**
     * Wraps one native object and turns the seven abstract screen methods and the inherited
     * CoreViewModel methods into native calls on its handle.
     */
    public static final class CppProxy extends QrCodeRobotSetupViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle names no native object, so it is refused before any field is set or
            // registration made.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration is the last step of construction, after the handle has passed the zero
            // check.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and keyed by the handle alone, so release does not depend on a proxy instance.
         */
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

        @Override
        public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public String saveState()
        {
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
        public void navigationCanceled()
        {
            native_navigationCanceled(this.nativeRef);
        }
        private native void native_navigationCanceled(long _nativeRef);

        @Override
        public void navigationBackedOutOf()
        {
            native_navigationBackedOutOf(this.nativeRef);
        }
        private native void native_navigationBackedOutOf(long _nativeRef);

        @Override
        public void qrScanningDidFail()
        {
            native_qrScanningDidFail(this.nativeRef);
        }
        private native void native_qrScanningDidFail(long _nativeRef);

        @Override
        public QrCodeRobotSetupViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native QrCodeRobotSetupViewState native_currentState(long _nativeRef);

        @Override
        public void alertPositiveButtonPressed()
        {
            native_alertPositiveButtonPressed(this.nativeRef);
        }
        private native void native_alertPositiveButtonPressed(long _nativeRef);

        @Override
        public void alertNegativeButtonPressed()
        {
            native_alertNegativeButtonPressed(this.nativeRef);
        }
        private native void native_alertNegativeButtonPressed(long _nativeRef);

        @Override
        public void qrScanningSucceeded(String barcode)
        {
            // The handle goes first and the barcode second, matching the native method's parameter
            // order.
            native_qrScanningSucceeded(this.nativeRef, barcode);
        }
        private native void native_qrScanningSucceeded(long _nativeRef, String barcode);
    }
}
