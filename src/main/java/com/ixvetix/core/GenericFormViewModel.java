package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Generic Form screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class GenericFormViewModel extends CoreViewModel {
    public abstract GenericFormViewState currentState();

    public abstract void rowSelected(int a0, int a1);

    public abstract void singleSelectionChanged(int a0, int a1, int a2);

    public abstract void handleCoordinatorEvent(String a0, String a1);

    public abstract void footerButtonPressed(int buttonId, String payload);

    public abstract void textInputChanged(int a0, int a1, String a2);

    public abstract void alertDialogPositiveButtonPressed();

    public abstract void alertDialogNegativeButtonPressed();

    public static native String getTypeName();

    public static final class CppProxy extends GenericFormViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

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
        public GenericFormViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native GenericFormViewState native_currentState(long _nativeRef);

        @Override
        public void rowSelected(int a0, int a1)
        {
            native_rowSelected(this.nativeRef, a0, a1);
        }
        private native void native_rowSelected(long _nativeRef, int a0, int a1);

        @Override
        public void singleSelectionChanged(int a0, int a1, int a2)
        {
            native_singleSelectionChanged(this.nativeRef, a0, a1, a2);
        }
        private native void native_singleSelectionChanged(long _nativeRef, int a0, int a1, int a2);

        @Override
        public void handleCoordinatorEvent(String a0, String a1)
        {
            native_handleCoordinatorEvent(this.nativeRef, a0, a1);
        }
        private native void native_handleCoordinatorEvent(long _nativeRef, String a0, String a1);

        @Override
        public void footerButtonPressed(int buttonId, String payload)
        {
            native_footerButtonPressed(this.nativeRef, buttonId, payload);
        }
        private native void native_footerButtonPressed(long _nativeRef, int buttonId, String payload);

        @Override
        public void textInputChanged(int a0, int a1, String a2)
        {
            native_textInputChanged(this.nativeRef, a0, a1, a2);
        }
        private native void native_textInputChanged(long _nativeRef, int a0, int a1, String a2);

        @Override
        public void alertDialogPositiveButtonPressed()
        {
            native_alertDialogPositiveButtonPressed(this.nativeRef);
        }
        private native void native_alertDialogPositiveButtonPressed(long _nativeRef);

        @Override
        public void alertDialogNegativeButtonPressed()
        {
            native_alertDialogNegativeButtonPressed(this.nativeRef);
        }
        private native void native_alertDialogNegativeButtonPressed(long _nativeRef);
    }
}
