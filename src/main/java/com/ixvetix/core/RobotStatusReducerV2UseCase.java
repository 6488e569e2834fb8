package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Same observe and unsubscribe contract as RobotStatusReducerUseCase, under its own TYPE_NAME. Ids
 * from one use case are passed back to that same use case.
 */
public abstract class RobotStatusReducerV2UseCase extends CoreUseCase {

    public static final String TYPE_NAME = "RobotStatusReducerV2UseCase";

    /**
     * Subscribes an observer to robot status updates.
     *
     * @param requestId id of the subscription, to be used with unsubscribeRobotStatusObservers
     * @param observer receives the status updates
     */
    public abstract void observeRobotStatus(final String requestId, final ObservableUseCaseJsonCallback observer);

    /**
     * Unsubscribe particular requestId subscription from use case
     *
     * @param requestId id of the subscription
     */
    public abstract void unsubscribeRobotStatusObservers(final String requestId);

    /** Java handle to a native implementation. */
    public static final class CppProxy extends RobotStatusReducerV2UseCase {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        /**
         * Every proxy holds a nonzero native reference, because zero throws before the field is
         * set or registered.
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
            // Forwards directly to native code. Nothing is checked or stored on the Java side, so
            // null arguments reach native code as they are.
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
