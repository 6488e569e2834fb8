/*
 * Bridges the Edit Automation Connection screen to its native view model. The platform calls load
 * with a payload string and renders currentState. It forwards edits by section and list index,
 * context menu opens, picks and cancels, and the remove and error dialog answers. The proxy holds
 * one native handle, and every override passes it plus the arguments to a matching native method,
 * so all state and decisions live natively.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Edit Automation Connection screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class EditAutomationConnectionViewModel extends CoreViewModel {
    /**
     * payload is a plain string passed through; Java does not parse it.
     */
    public abstract void load(String payload);

    /**
     * sectionIndex comes first and listIndex second. Both are int, so swapping them still
     * compiles; (1, 3) arrives natively as 1 and 3, with no Java bounds check.
     */
    public abstract void editItemPressed(int sectionIndex, int listIndex);

    public abstract EditAutomationConnectionViewState currentState();

    public abstract void accessContextMenuPressed();

    /**
     * index is passed unchecked to the native side.
     */
    public abstract void contextMenuItemPressed(int index);

    public abstract void contextMenuCancelled();

    /**
     * Positive, negative and cancel for the remove dialog are three separate calls, so the
     * platform must route each dialog outcome to the matching one.
     */
    public abstract void removeDialogPositiveButtonPressed();

    public abstract void removeDialogNegativeButtonPressed();

    public abstract void removeDialogCancelled();

    /**
     * The error dialog has only positive and cancel calls, with no negative counterpart.
     */
    public abstract void errorDialogPositiveButtonPressed();

    public abstract void errorDialogCancelled();

    /**
     * Static native name lookup that needs no instance, unlike getType on the proxy.
     */
    public static native String getTypeName();

    public static final class CppProxy extends EditAutomationConnectionViewModel
    {
        /**
         * Native handle, nonzero and fixed, and the first argument of each forwarder.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refusing zero here keeps every forwarder from sending a zero handle into native
            // code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // NativeObjectManager gets the proxy with its handle, linking release of the native
            // object through nativeDestroy to this proxy's lifetime.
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
            // Generic dialog replies arrive here as identifier and response strings, alongside the
            // screen's dialog-specific methods.
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long _nativeRef, String identifier, String response);

        @Override
        public void load(String payload)
        {
            native_load(this.nativeRef, payload);
        }
        private native void native_load(long _nativeRef, String payload);

        @Override
        public void editItemPressed(int sectionIndex, int listIndex)
        {
            // Argument order matches the native method: handle, then sectionIndex, then listIndex.
            native_editItemPressed(this.nativeRef, sectionIndex, listIndex);
        }
        private native void native_editItemPressed(long _nativeRef, int sectionIndex, int listIndex);

        @Override
        public EditAutomationConnectionViewState currentState()
        {
            // Returns whatever the native object reports at call time; Java keeps no copy.
            return native_currentState(this.nativeRef);
        }
        private native EditAutomationConnectionViewState native_currentState(long _nativeRef);

        @Override
        public void accessContextMenuPressed()
        {
            native_accessContextMenuPressed(this.nativeRef);
        }
        private native void native_accessContextMenuPressed(long _nativeRef);

        @Override
        public void contextMenuItemPressed(int index)
        {
            native_contextMenuItemPressed(this.nativeRef, index);
        }
        private native void native_contextMenuItemPressed(long _nativeRef, int index);

        @Override
        public void contextMenuCancelled()
        {
            native_contextMenuCancelled(this.nativeRef);
        }
        private native void native_contextMenuCancelled(long _nativeRef);

        @Override
        public void removeDialogPositiveButtonPressed()
        {
            native_removeDialogPositiveButtonPressed(this.nativeRef);
        }
        private native void native_removeDialogPositiveButtonPressed(long _nativeRef);

        @Override
        public void removeDialogNegativeButtonPressed()
        {
            native_removeDialogNegativeButtonPressed(this.nativeRef);
        }
        private native void native_removeDialogNegativeButtonPressed(long _nativeRef);

        @Override
        public void removeDialogCancelled()
        {
            native_removeDialogCancelled(this.nativeRef);
        }
        private native void native_removeDialogCancelled(long _nativeRef);

        @Override
        public void errorDialogPositiveButtonPressed()
        {
            native_errorDialogPositiveButtonPressed(this.nativeRef);
        }
        private native void native_errorDialogPositiveButtonPressed(long _nativeRef);

        @Override
        public void errorDialogCancelled()
        {
            native_errorDialogCancelled(this.nativeRef);
        }
        private native void native_errorDialogCancelled(long _nativeRef);
    }
}
