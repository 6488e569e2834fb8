/*
 * Bridges the Automation Setup screen to its native view model. The platform drives a CppProxy
 * with load, reads currentState to render, and forwards user and navigation events such as dialog
 * buttons, exit survey answers, the connect button and a finished navigation script. Results come
 * back through currentState and the Strings returned by resolveNavigationAction and saveState. The
 * Java side adds just typeName and keeps no screen state.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native view model of the Automation Setup screen: the platform shows its current state and
 * hands it the user's actions.
 */
public abstract class AutomationSetupViewModel extends CoreViewModel {
    /**
     * The type name as a field too, since Kotlin callers read it as a property.
     */
    public static final String typeName = getTypeName();

    /**
     * payload goes to native code as is; Java neither parses nor checks it.
     */
    public abstract void load(String payload);

    /**
     * This and homeAddressSaved are separate calls, so native code can tell a dismissal of the
     * home address from a save.
     */
    public abstract void homeAddressDismissed();

    public abstract void homeAddressSaved();

    /**
     * Forwards each screen change by id; navigationScriptFinished is the separate call for the end
     * of the script.
     */
    public abstract void navigationScriptScreenChanged(String screenId);

    public abstract void navigationScriptFinished();

    /**
     * Each call asks the native object again; the returned AutomationSetupViewState holds the
     * script, flow id, dialog, exit survey and connect button config to show.
     */
    public abstract AutomationSetupViewState currentState();

    /**
     * Positive, negative and cancel go to three separate native calls, so a cancel stays
     * distinguishable from a negative answer.
     */
    public abstract void alertDialogPositiveButtonPressed();

    public abstract void alertDialogNegativeButtonPressed();

    public abstract void alertDialogCancelled();

    public abstract void exitSurveyCancelled();

    /**
     * position is forwarded without range checking in Java.
     */
    public abstract void exitSurveyAnswerSelected(int position);

    public abstract void requestLocationPermissionsFaq();

    public abstract void privacyPolicyLinkPressed();

    /**
     * Carries no on or off value; Java sends only that a toggle happened.
     */
    public abstract void connectButtonToggled();

    /**
     * Hands userToken to native code as is; Java keeps no copy of it.
     */
    public abstract void automationConnected(String userToken);

    /**
     * The email String goes to native code unchecked by Java.
     */
    public abstract void emailAddressConfirmed(String email);

    /**
     * Maps a navigation key to an action String computed natively; Java adds no fallback for
     * unknown keys.
     */
    public abstract String resolveNavigationAction(String navigationKey);

    /**
     * Runs during class initialization to fill typeName, so the native library must be loaded
     * before this class is first used; otherwise initialization fails with UnsatisfiedLinkError,
     * and later uses of the class fail with NoClassDefFoundError.
     */
    public static native String getTypeName();

    public static final class CppProxy extends AutomationSetupViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer is refused, so each forwarded call below has a native target.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration with NativeObjectManager ties freeing the native view model, through
            // nativeDestroy, to this proxy being collected, so callers don't free it by hand.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        /**
         * getType, the observer methods, saveState, setComponentEventDelegate and
         * alertDialogResponse implement CoreViewModel and forward like the rest.
         */
        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        /**
         * The observer list lives in the native object; Java holds no reference to observers.
         */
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

        /**
         * The saved state is a String built natively; Java treats it as opaque.
         */
        @Override
        public String saveState()
        {
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        /**
         * Binds a delegate to one UIComponent on the native side; nothing is stored in Java.
         */
        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        /**
         * Passes a dialog identifier with the response text, unlike the three fixed alertDialog
         * button calls above.
         */
        @Override
        public void alertDialogResponse(String identifier, String response)
        {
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
        public void homeAddressDismissed()
        {
            native_homeAddressDismissed(this.nativeRef);
        }
        private native void native_homeAddressDismissed(long _nativeRef);

        @Override
        public void homeAddressSaved()
        {
            native_homeAddressSaved(this.nativeRef);
        }
        private native void native_homeAddressSaved(long _nativeRef);

        @Override
        public void navigationScriptScreenChanged(String screenId)
        {
            native_navigationScriptScreenChanged(this.nativeRef, screenId);
        }
        private native void native_navigationScriptScreenChanged(long _nativeRef, String screenId);

        @Override
        public void navigationScriptFinished()
        {
            native_navigationScriptFinished(this.nativeRef);
        }
        private native void native_navigationScriptFinished(long _nativeRef);

        @Override
        public AutomationSetupViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native AutomationSetupViewState native_currentState(long _nativeRef);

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
        public void alertDialogCancelled()
        {
            native_alertDialogCancelled(this.nativeRef);
        }
        private native void native_alertDialogCancelled(long _nativeRef);

        @Override
        public void exitSurveyCancelled()
        {
            native_exitSurveyCancelled(this.nativeRef);
        }
        private native void native_exitSurveyCancelled(long _nativeRef);

        @Override
        public void exitSurveyAnswerSelected(int position)
        {
            native_exitSurveyAnswerSelected(this.nativeRef, position);
        }
        private native void native_exitSurveyAnswerSelected(long _nativeRef, int position);

        @Override
        public void requestLocationPermissionsFaq()
        {
            native_requestLocationPermissionsFaq(this.nativeRef);
        }
        private native void native_requestLocationPermissionsFaq(long _nativeRef);

        @Override
        public void privacyPolicyLinkPressed()
        {
            native_privacyPolicyLinkPressed(this.nativeRef);
        }
        private native void native_privacyPolicyLinkPressed(long _nativeRef);

        @Override
        public void connectButtonToggled()
        {
            native_connectButtonToggled(this.nativeRef);
        }
        private native void native_connectButtonToggled(long _nativeRef);

        @Override
        public void automationConnected(String userToken)
        {
            native_automationConnected(this.nativeRef, userToken);
        }
        private native void native_automationConnected(long _nativeRef, String userToken);

        @Override
        public void emailAddressConfirmed(String email)
        {
            native_emailAddressConfirmed(this.nativeRef, email);
        }
        private native void native_emailAddressConfirmed(long _nativeRef, String email);

        @Override
        public String resolveNavigationAction(String navigationKey)
        {
            return native_resolveNavigationAction(this.nativeRef, navigationKey);
        }
        private native String native_resolveNavigationAction(long _nativeRef, String navigationKey);
    }
}
