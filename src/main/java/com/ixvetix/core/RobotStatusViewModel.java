/*
 * Defines the view model behind a robot status screen: a load call, a currentState snapshot, and
 * one handler per robot or dock button. It also overrides the observer, state-saving,
 * component-delegate and alert-response methods it inherits from CoreViewModel. CppProxy
 * implements every method by passing its stored native pointer and any arguments to a matching
 * native method. No state is kept on the Java side, and each call crosses into native code. The
 * press handlers return nothing, so state is read back with currentState, and
 * CoreViewModelCallback observers can be attached through registerObserver.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RobotStatusViewModel extends CoreViewModel
{
    /**
     * Nothing in Java stops actions or currentState from being called before load; any required
     * order is enforced natively, if at all.
     */
    public abstract void load();

    /**
     * In CppProxy each call fetches a fresh RobotStatusViewState from native code; nothing is
     * cached here.
     */
    public abstract RobotStatusViewState currentState();

    public abstract void accessInstructionDetailsPressed() ;

    /**
     * Robot Status Actions
     */
    public abstract void pauseActionPressed();

    public abstract void resumeActionPressed();

    public abstract void sendHomeActionPressed();

    public abstract void locateActionPressed();

    public abstract void emptyBinActionPressed();

    public abstract void refillTankActionPressed();

    public abstract void padWashActionPressed();

    public abstract void stopPadDryActionPressed();

    public abstract void endNowActionPressed();

    public abstract void rebootActionPressed();

    public abstract void rebootAlertDialogPositiveActionPressed();

    public abstract void endStreamActionPressed();

    public abstract void manageChildLockOptionsPressed();

    public abstract void skipActionPressed();

    public abstract void midMissionTimelinePressed();

    /**
     * Despite the is prefix this is a setter-style call: it returns nothing and passes the flag on
     * to native code.
     */
    public abstract void isMidMissionTimelineView(boolean state);

    public abstract void troubleshootingActionPressed();

    /**
     * Dock Button Actions
     */
    public abstract void dockSelfCleanPressed();

    /**
     * No range check happens in Java; the index reaches native code unchanged, whether it is
     * negative or not.
     */
    public abstract void dockControlSelected(int index);

    /**
     * It is static and takes no pointer, so it can be called without an instance; CppProxy's
     * getType asks one particular native object instead.
     */
    public static native String getTypeName();

    public static final class CppProxy extends RobotStatusViewModel
    {
        /**
         * Pointer to the native view model; it is fixed at construction and sent first in every
         * native call below.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is rejected with a RuntimeException before the pointer is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration hands cleanup to NativeObjectManager, which releases the native object
            // through nativeDestroy once this proxy is collected, so callers never free it
            // themselves.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void load() {
            // Every override below follows this shape: it passes this.nativeRef first, then the
            // caller's arguments unchanged, and returns whatever native code returns.
            native_load(this.nativeRef);
        }

        private native void native_load(long nativeRef);

        @Override
        public RobotStatusViewState currentState() {
            return native_currentState(this.nativeRef);
        }

        private native RobotStatusViewState native_currentState(long nativeRef);

        @Override
        public void accessInstructionDetailsPressed() {
            native_accessInstructionDetailsPressed(this.nativeRef);
        }

        private native void native_accessInstructionDetailsPressed(long nativeRef);

        @Override
        public void pauseActionPressed() {
            native_pauseActionPressed(this.nativeRef);
        }

        private native void native_pauseActionPressed(long nativeRef);

        @Override
        public void resumeActionPressed() {
            native_resumeActionPressed(this.nativeRef);
        }

        private native void native_resumeActionPressed(long nativeRef);

        @Override
        public void sendHomeActionPressed() {
            native_sendHomeActionPressed(this.nativeRef);
        }

        private native void native_sendHomeActionPressed(long nativeRef);

        @Override
        public void locateActionPressed() {
            native_locateActionPressed(this.nativeRef);
        }

        private native void native_locateActionPressed(long nativeRef);

        @Override
        public void emptyBinActionPressed() {
            native_emptyBinActionPressed(this.nativeRef);
        }

        private native void native_emptyBinActionPressed(long nativeRef);

        @Override
        public void refillTankActionPressed() {
            native_refillTankActionPressed(this.nativeRef);
        }

        private native void native_refillTankActionPressed(long nativeRef);

        @Override
        public void padWashActionPressed() {
            native_padWashActionPressed(this.nativeRef);
        }

        private native void native_padWashActionPressed(long nativeRef);

        @Override
        public void stopPadDryActionPressed() {
            native_stopPadDryActionPressed(this.nativeRef);
        }

        private native void native_stopPadDryActionPressed(long nativeRef);

        @Override
        public void endNowActionPressed() {
            native_endNowActionPressed(this.nativeRef);
        }

        private native void native_endNowActionPressed(long nativeRef);

        @Override
        public void rebootActionPressed() {
            native_rebootActionPressed(this.nativeRef);
        }

        private native void native_rebootActionPressed(long nativeRef);

        @Override
        public void rebootAlertDialogPositiveActionPressed() {
            native_rebootAlertDialogPositiveActionPressed(this.nativeRef);
        }

        private native void native_rebootAlertDialogPositiveActionPressed(long nativeRef);

        @Override
        public void endStreamActionPressed() {
            native_endStreamActionPressed(this.nativeRef);
        }

        private native void native_endStreamActionPressed(long nativeRef);

        @Override
        public void manageChildLockOptionsPressed() {
            native_manageChildLockOptionsPressed(this.nativeRef);
        }

        private native void native_manageChildLockOptionsPressed(long nativeRef);

        @Override
        public void skipActionPressed() {
            native_skipActionPressed(this.nativeRef);
        }

        private native void native_skipActionPressed(long nativeRef);

        @Override
        public void midMissionTimelinePressed() {
            native_midMissionTimelinePressed(this.nativeRef);
        }

        private native void native_midMissionTimelinePressed(long nativeRef);

        @Override
        public void isMidMissionTimelineView(boolean state) {
            // The boolean is passed through as given; Java keeps no copy of the flag.
            native_isMidMissionTimelineView(this.nativeRef, state);
        }

        private native void native_isMidMissionTimelineView(long nativeRef, boolean state);

        @Override
        public void troubleshootingActionPressed() {
            native_troubleshootingActionPressed(this.nativeRef);
        }

        private native void native_troubleshootingActionPressed(long nativeRef);

        @Override
        public void dockSelfCleanPressed() {
            native_dockSelfCleanPressed(this.nativeRef);
        }

        private native void native_dockSelfCleanPressed(long nativeRef);

        @Override
        public void dockControlSelected(int index) {
            native_dockControlSelected(this.nativeRef, index);
        }

        private native void native_dockControlSelected(long nativeRef, int index);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            // The observer reference goes to native code, and the Java side keeps no list of
            // observers, so all register and unregister bookkeeping happens there.
            native_registerObserver(this.nativeRef, observer);
        }
        private native void native_registerObserver(long nativeRef,
                CoreViewModelCallback observer);

        @Override
        public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long nativeRef,
                CoreViewModelCallback observer);

        @Override
        public String saveState()
        {
            // The saved state comes back as a String produced by native code; its format is not
            // interpreted here.
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent component,
                UIComponentEventDelegate delegate)
        {
            // Both the component and the delegate reach native code as given, with no null checks
            // in Java.
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long nativeRef,
                UIComponent component,
                UIComponentEventDelegate delegate);

        @Override
        public void alertDialogResponse(String alertDialogComponentId, String action)
        {
            // The dialog component id and the action string are both forwarded verbatim; Java does
            // not check them against any known set.
            native_alertDialogResponse(this.nativeRef, alertDialogComponentId, action);
        }
        private native void native_alertDialogResponse(long nativeRef,
                String alertDialogComponentId,
                String action);
    }
}
