/*
 * Connects a generic form screen to a native view model. The platform reads currentState(), then
 * reports taps, selection changes, text edits, footer buttons and dialog buttons back by section
 * and row position. CppProxy implements every call by passing its native handle and the arguments
 * unchanged to a private native method, so all checks on indices, ids and payloads belong to the
 * native side. The handle is the only state the proxy keeps.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Generic Form screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class GenericFormViewModel extends CoreViewModel {
    public abstract GenericFormViewState currentState();

    /**
     * Rows are addressed by a section index and a row index within it. The same pair is used by
     * singleSelectionChanged, textInputChanged and moreButtonPressed.
     */
    public abstract void rowSelected(int sectionIndex, int rowIndex);

    /**
     * Adds a third index, the chosen option within that row's single selection.
     */
    public abstract void singleSelectionChanged(int sectionIndex, int rowIndex, int selectionIndex);

    /**
     * Both arguments are strings passed through as they arrive; Java does not parse the payload.
     */
    public abstract void handleCoordinatorEvent(String didReceiveEvent, String eventPayload);

    /**
     * Forwards buttonId and payload untouched; Java does not match the id against the buttons
     * GenericFormFooter lists.
     */
    public abstract void footerButtonPressed(int buttonId, String payload);

    /**
     * Sends currentValue for the row named by the two indices; no value is kept in Java between
     * calls.
     */
    public abstract void textInputChanged(int sectionIndex, int rowIndex, String currentValue);

    public abstract void alertDialogPositiveButtonPressed();

    public abstract void alertDialogNegativeButtonPressed();

    /**
     * load() takes no payload here, unlike GenericTimelineViewModel.load.
     */
    public abstract void load();

    public abstract void moreButtonPressed(int sectionIndex, int rowIndex);

    public static native String getTypeName();

    public static final class CppProxy extends GenericFormViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle stops construction, so no proxy exists without a native object behind
            // it.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // NativeObjectManager later frees the native object through nativeDestroy once this
            // proxy is unreachable.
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

        /**
         * The component and delegate are passed on without being stored in Java.
         */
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

        /**
         * Read afresh from the native object on each call.
         */
        @Override
        public GenericFormViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native GenericFormViewState native_currentState(long _nativeRef);

        @Override
        public void rowSelected(int sectionIndex, int rowIndex)
        {
            native_rowSelected(this.nativeRef, sectionIndex, rowIndex);
        }
        private native void native_rowSelected(long _nativeRef, int sectionIndex, int rowIndex);

        /**
         * The three ints arrive in the native call in the same order. For selectionIndex 2 at
         * section 0, row 4, the call is native_singleSelectionChanged(nativeRef, 0, 4, 2).
         */
        @Override
        public void singleSelectionChanged(int sectionIndex, int rowIndex, int selectionIndex)
        {
            native_singleSelectionChanged(this.nativeRef, sectionIndex, rowIndex, selectionIndex);
        }
        private native void native_singleSelectionChanged(long _nativeRef, int sectionIndex, int rowIndex, int selectionIndex);

        @Override
        public void handleCoordinatorEvent(String didReceiveEvent, String eventPayload)
        {
            native_handleCoordinatorEvent(this.nativeRef, didReceiveEvent, eventPayload);
        }
        private native void native_handleCoordinatorEvent(long _nativeRef, String didReceiveEvent, String eventPayload);

        @Override
        public void footerButtonPressed(int buttonId, String payload)
        {
            native_footerButtonPressed(this.nativeRef, buttonId, payload);
        }
        private native void native_footerButtonPressed(long _nativeRef, int buttonId, String payload);

        @Override
        public void textInputChanged(int sectionIndex, int rowIndex, String currentValue)
        {
            native_textInputChanged(this.nativeRef, sectionIndex, rowIndex, currentValue);
        }
        private native void native_textInputChanged(long _nativeRef, int sectionIndex, int rowIndex, String currentValue);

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

        @Override
        public void load()
        {
            native_load(this.nativeRef);
        }
        private native void native_load(long _nativeRef);

        /**
         * Like rowSelected it takes a section and row index, but it goes to its own native method.
         */
        @Override
        public void moreButtonPressed(int sectionIndex, int rowIndex)
        {
            native_moreButtonPressed(this.nativeRef, sectionIndex, rowIndex);
        }
        private native void native_moreButtonPressed(long _nativeRef, int sectionIndex, int rowIndex);
    }
}
