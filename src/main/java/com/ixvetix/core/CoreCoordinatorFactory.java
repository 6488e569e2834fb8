/*
 * Builds coordinators on the native side. CppProxy passes the type name, asset ids, restore state,
 * completion delegate and navigation handler to native code together with its handle, then returns
 * the CoreCoordinator that comes back. The platform supplies both the delegate and the handler, so
 * a new coordinator reports completion and drives navigation through platform objects.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Creates the native coordinators, each by type name, on a navigation handler of the platform.
 */
public abstract class CoreCoordinatorFactory {
    /**
     * Returns whatever native code builds for the given type; the Java side does no lookup and no
     * null check of its own.
     */
    public abstract CoreCoordinator createCoordinator(String type, ArrayList<String> assetIds, String restoreState, CoordinatorCompletionDelegate completionDelegate, NavigationHandler navigationHandler);

    public static final class CppProxy extends CoreCoordinatorFactory
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public CoreCoordinator createCoordinator(String type, ArrayList<String> assetIds, String restoreState, CoordinatorCompletionDelegate completionDelegate, NavigationHandler navigationHandler)
        {
            return native_createCoordinator(this.nativeRef, type, assetIds, restoreState, completionDelegate, navigationHandler);
        }
        private native CoreCoordinator native_createCoordinator(long _nativeRef, String type, ArrayList<String> assetIds, String restoreState, CoordinatorCompletionDelegate completionDelegate, NavigationHandler navigationHandler);
    }
}
