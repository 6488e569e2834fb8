/*
 * A native coordinator seen from Java as only start and finish. CppProxy forwards both calls to
 * native methods together with its handle. Completion reaches the platform through the
 * CoordinatorCompletionDelegate that was handed to CoreCoordinatorFactory when the coordinator was
 * created.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A native flow that drives several screens; it tells its CoordinatorCompletionDelegate when done.
 */
public abstract class CoreCoordinator {
    /**
     * Forwards to native code; the Java side keeps no started flag and does not guard against
     * repeated calls.
     */
    public abstract void start();

    public abstract void finish();

    public static final class CppProxy extends CoreCoordinator
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before the proxy is registered with NativeObjectManager.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void start()
        {
            native_start(this.nativeRef);
        }
        private native void native_start(long _nativeRef);

        @Override
        public void finish()
        {
            native_finish(this.nativeRef);
        }
        private native void native_finish(long _nativeRef);
    }
}
