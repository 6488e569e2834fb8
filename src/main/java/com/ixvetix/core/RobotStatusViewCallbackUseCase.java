/*
 * Declares the operations for watching robot and dock status descriptors at a path, stopping that
 * watching, and sending a skip command for an asset. CppProxy implements each one by handing the
 * call to a matching native method, with its stored native pointer placed first. Subscriptions are
 * keyed by a path string, and the unsubscribe methods take that path without a handler. The skip
 * result comes back as a Future rather than a direct value.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Callback use case to communicate with robot status view
 */
public abstract class RobotStatusViewCallbackUseCase extends CoreUseCase {
    /**
     * Takes a path and a JSON callback; CppProxy hands both to native code unchanged.
     */
    public abstract void observeRobotStatusDescriptor(String path,
                                                      ObservableUseCaseJsonCallback handler);

    public abstract void unsubscribeRobotStatusObservers(String path);

    public abstract void observeDockStatusDescriptor(String path,
                                                     ObservableUseCaseJsonCallback handler);

    public abstract void unsubscribeDockStatusObservers(String path);

    /**
     * Returns before the command's outcome is known; the Boolean is read from the Future once it
     * completes.
     */
    public abstract Future<Boolean> buildAndSendSkipCommand(String assetId);

    public static final String TYPE_NAME = "RobotStatusViewCallbackUseCase";

    public static final class CppProxy extends RobotStatusViewCallbackUseCase
    {
        /**
         * Address of the native object behind this proxy; it is set once and passed as the first
         * argument to every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer is refused before registration, so every proxy that gets built holds
            // a non-zero pointer. The constructor is private, so it can only be reached from
            // inside this class or through JNI, which skips Java access checks.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // NativeObjectManager links the release of the native object, through the static
            // nativeDestroy and this same pointer, to this proxy becoming unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void observeRobotStatusDescriptor(String path,
                                                 ObservableUseCaseJsonCallback handler)
        {
            native_observeRobotStatusDescriptor(this.nativeRef, path, handler);
        }
        private native void native_observeRobotStatusDescriptor(long nativeRef, String path,
                                                                ObservableUseCaseJsonCallback handler);

        @Override
        public void unsubscribeRobotStatusObservers(String path)
        {
            native_unsubscribeRobotStatusObservers(this.nativeRef, path);
        }
        private native void native_unsubscribeRobotStatusObservers(long nativeRef, String path);

        @Override
        public void observeDockStatusDescriptor(String path,
                                                ObservableUseCaseJsonCallback handler)
        {
            native_observeDockStatusDescriptor(this.nativeRef, path, handler);
        }
        private native void native_observeDockStatusDescriptor(long nativeRef, String path,
                                                               ObservableUseCaseJsonCallback handler);

        @Override
        public void unsubscribeDockStatusObservers(String path)
        {
            native_unsubscribeDockStatusObservers(this.nativeRef, path);
        }
        private native void native_unsubscribeDockStatusObservers(long nativeRef, String path);

        @Override
        public Future<Boolean> buildAndSendSkipCommand(String assetId)
        {
            return native_buildAndSendSkipCommand(this.nativeRef, assetId);
        }
        private native Future<Boolean> native_buildAndSendSkipCommand(long nativeRef,
                                                                      String assetId);
    }
}
