/*
 * Defines the abstract view model behind global messages. The UI reads a GlobalMessageViewState
 * from currentState, and reports button presses, dismissals, and the start and stop of
 * do-not-disturb monitoring through void methods. The nested CppProxy is the concrete
 * implementation. Each of its overrides, including those inherited from CoreViewModel such as
 * observer registration and state saving, passes the stored native handle and any arguments to a
 * private native method of the same name, and returns whatever that method returns. Apart from the
 * handle and an atomic flag, no state is held on the Java side, so all behavior and results come
 * from native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View model for the global message(s)
 */
public abstract class GlobalMessageViewModel extends com.ixvetix.core.CoreViewModel {
    /**
     * {@hide}
     */
    public GlobalMessageViewModel() {}

    /**
     * Returns the snapshot of which configuration, toast and monitoring-ended modal to show. The
     * proxy calls native code on every invocation and holds no cached copy.
     */
    public abstract GlobalMessageViewState currentState();

    public abstract void initialize();

    public abstract void preAppReviewYesPressed();

    public abstract void preAppReviewNoPressed();

    public abstract void preAppReviewNotNowPressed();

    public abstract void appReviewFeedbackCancelPressed();

    /**
     * The rating arrives as a String, not a number. The proxy forwards it unchanged, so any
     * parsing or range check happens outside this class.
     */
    public abstract void appReviewFeedbackSubmitPressed(String rating);

    public abstract void activeDNDBannerPressed();

    /**
     * Starting and stopping do-not-disturb monitoring are separate calls. The proxy forwards each
     * one without tracking whether monitoring is already running, so repeated or unmatched calls
     * reach native code as they are.
     */
    public abstract void startDoNotDisturbMonitoring();

    public abstract void stopDoNotDisturbMonitoring();

    public abstract void limitExceededGoToFactoryResetPressed();

    public abstract void goToRebootPressed();

    public abstract void goToReAddPressed();

    public abstract void removeAssetButtonPressed();

    public abstract void mapCopyIntroNextPressed();

    public abstract void mapCopyCreateNewMapPressed();

    public abstract void mapCopyRetrieveMapsPressed();

    public abstract void mapCopyMessageClosed();

    public abstract void guidedMapFlowIntroNextPressed();
    public abstract void guidedMapFlowIntroRobotBehaviorNextPressed();

    public abstract void dismissNewContentMessage();

    public abstract void markAuroraOnboardingSeen();

    /**
     * Static, so it needs no instance or handle, unlike the per-instance getType that the proxy
     * forwards with its handle.
     */
    public static native String getTypeName();

    /**
     * Wraps a native object through its handle. The constructor is private, so instances are not
     * built by Java code outside this class.
     */
    public static final class CppProxy extends GlobalMessageViewModel
            {
        public static native void nativeDestroy(long nativeRef);
        /**
         * Handle passed as the first argument of every native call. It is final, so one proxy
         * always addresses the same native object.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * The zero check runs before assignment and registration, so a failed construction leaves
         * nothing registered with NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        /**
         * Each override follows one pattern: it calls the private native counterpart with
         * nativeRef first, then the caller's arguments in the same order.
         */
        @Override
        public GlobalMessageViewState currentState()
                    {
            return native_currentState(this.nativeRef);
        }
        private native GlobalMessageViewState native_currentState(long _nativeRef);

        @Override
        public void initialize()
                    {
            native_initialize(this.nativeRef);
        }
        private native void native_initialize(long _nativeRef);

        @Override
        public void preAppReviewYesPressed()
                    {
            native_preAppReviewYesPressed(this.nativeRef);
        }
        private native void native_preAppReviewYesPressed(long _nativeRef);

        @Override
        public void preAppReviewNoPressed()
                    {
            native_preAppReviewNoPressed(this.nativeRef);
        }
        private native void native_preAppReviewNoPressed(long _nativeRef);

        @Override
        public void preAppReviewNotNowPressed()
                    {
            native_preAppReviewNotNowPressed(this.nativeRef);
        }
        private native void native_preAppReviewNotNowPressed(long _nativeRef);

        @Override
        public void appReviewFeedbackCancelPressed()
                    {
            native_appReviewFeedbackCancelPressed(this.nativeRef);
        }
        private native void native_appReviewFeedbackCancelPressed(long _nativeRef);

        @Override
        public void appReviewFeedbackSubmitPressed(String rating)
                    {
            native_appReviewFeedbackSubmitPressed(this.nativeRef, rating);
        }
        private native void native_appReviewFeedbackSubmitPressed(long _nativeRef, String rating);

        @Override
        public void activeDNDBannerPressed()
        {
            native_activeDNDBannerPressed(this.nativeRef);
        }
        private native void native_activeDNDBannerPressed(long _nativeRef);

        @Override
        public void startDoNotDisturbMonitoring()
        {
            native_startDoNotDisturbMonitoring(this.nativeRef);
        }
        private native void native_startDoNotDisturbMonitoring(long _nativeRef);

        @Override
        public void stopDoNotDisturbMonitoring()
        {
            native_stopDoNotDisturbMonitoring(this.nativeRef);
        }
        private native void native_stopDoNotDisturbMonitoring(long _nativeRef);

        @Override
        public void limitExceededGoToFactoryResetPressed()
        {
            native_limitExceededGoToFactoryResetPressed(this.nativeRef);
        }
        private native void native_limitExceededGoToFactoryResetPressed(long _nativeRef);

        @Override
        public void goToRebootPressed()
        {
            native_goToRebootPressed(this.nativeRef);
        }
        private native void native_goToRebootPressed(long _nativeRef);

        @Override
        public void goToReAddPressed()
        {
            native_goToReAddPressed(this.nativeRef);
        }
        private native void native_goToReAddPressed(long _nativeRef);

        @Override
        public void removeAssetButtonPressed()
        {
            native_removeAssetButtonPressed(this.nativeRef);
        }
        private native void native_removeAssetButtonPressed(long _nativeRef);

        @Override
        public void mapCopyIntroNextPressed()
                    {
            native_mapCopyIntroNextPressed(this.nativeRef);
        }
        private native void native_mapCopyIntroNextPressed(long _nativeRef);

        @Override
        public void mapCopyCreateNewMapPressed()
                    {
            native_mapCopyCreateNewMapPressed(this.nativeRef);
        }
        private native void native_mapCopyCreateNewMapPressed(long _nativeRef);

        @Override
        public void mapCopyRetrieveMapsPressed()
                    {
            native_mapCopyRetrieveMapsPressed(this.nativeRef);
        }
        private native void native_mapCopyRetrieveMapsPressed(long _nativeRef);

        @Override
        public void mapCopyMessageClosed()
                    {
            native_mapCopyMessageClosed(this.nativeRef);
        }
        private native void native_mapCopyMessageClosed(long _nativeRef);

        @Override
        public void guidedMapFlowIntroNextPressed()
        {
            native_guidedMapFlowIntroNextPressed(this.nativeRef);
        }
        private native void native_guidedMapFlowIntroNextPressed(long _nativeRef);

        @Override
        public void guidedMapFlowIntroRobotBehaviorNextPressed()
        {
            native_guidedMapFlowIntroRobotBehaviorNextPressed(this.nativeRef);
        }
        private native void native_guidedMapFlowIntroRobotBehaviorNextPressed(long _nativeRef);

        @Override
        public void dismissNewContentMessage()
                    {
            native_dismissNewContentMessage(this.nativeRef);
        }
        private native void native_dismissNewContentMessage(long _nativeRef);

        @Override
        public void markAuroraOnboardingSeen()
        {
            native_markAuroraOnboardingSeen(this.nativeRef);
        }
        private native void native_markAuroraOnboardingSeen(long _nativeRef);

        /**
         * getType and the methods after it implement CoreViewModel's contract, and they forward
         * the same way as the view-model-specific methods above.
         */
        @Override
        public String getType()
                    {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        /**
         * The callback object itself is handed to native code. The Java side keeps no list of
         * observers, so registration state lives only natively.
         */
        @Override
        public void registerObserver(CoreViewModelCallback l)
                    {
            native_registerObserver(this.nativeRef, l);
        }
        private native void native_registerObserver(long _nativeRef, CoreViewModelCallback l);

        @Override
        public void unregisterObserver(CoreViewModelCallback l)
        {
            native_unregisterObserver(this.nativeRef, l);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback l);

        /**
         * Saved state comes back as a String produced by native code. The Java side neither
         * inspects nor caches it.
         */
        @Override
        public String saveState()
                    {
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        /**
         * Both the component and its delegate are passed through to native code in a single call.
         */
        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
                    {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        /**
         * Dialog id and selected response are both Strings forwarded as received, with no null
         * check on the Java side.
         */
        @Override
        public void alertDialogResponse(String dialogId, String selectedResponse)
        {
            native_alertDialogResponse(this.nativeRef, dialogId, selectedResponse);
        }
        private native void native_alertDialogResponse(long _nativeRef, String dialogId, String selectedResponse);
    }
}
