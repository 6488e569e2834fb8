package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subscriptions are keyed by requestId. Passing the same id to unsubscribeRobotStatusObservers
 * ends the subscription started by observeRobotStatus.
 */
public abstract class RobotStatusReducerUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "RobotStatusReducerUseCase";

    /**
     * Subscribes an observer to robot status updates.
     *
     * @param requestId id of the subscription, to be used with unsubscribeRobotStatusObservers
     * @param observer receives the status updates
     */
    public abstract void observeRobotStatus(String requestId, ObservableUseCaseJsonCallback observer);

    /**
     * Unsubscribe particular requestId subscription from use case
     *
     * @param requestId id of the subscription
     */
    public abstract void unsubscribeRobotStatusObservers(String requestId);

    /** Java handle to a native implementation. */
    public static final class CppProxy extends RobotStatusReducerUseCase {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        /**
         * A zero handle is rejected before registration. Register pairs the native object with
         * this proxy so that NativeObjectManager can release it once the proxy is unreachable.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public void observeRobotStatus(String requestId, ObservableUseCaseJsonCallback observer) {
            // All the work happens natively. This only forwards the stored handle with the
            // arguments unchanged.
            native_observeRobotStatus(nativeRef, requestId, observer);
        }

        @Override
        public void unsubscribeRobotStatusObservers(String requestId) {
            native_unsubscribeRobotStatusObservers(nativeRef, requestId);
        }

        public static native void nativeDestroy(long nativeRef);

        private native void native_observeRobotStatus(long nativeRef, String requestId, ObservableUseCaseJsonCallback observer);

        private native void native_unsubscribeRobotStatusObservers(long nativeRef, String requestId);
    }
}
