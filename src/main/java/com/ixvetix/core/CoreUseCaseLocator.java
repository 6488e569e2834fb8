/*
 * Looks up native use cases by name. CppProxy forwards the name together with its handle to native
 * code and returns the CoreUseCase it gets back, so the set of known names is held entirely on the
 * native side.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finds a native use case by its name; null when none has that name.
 */
public abstract class CoreUseCaseLocator {
    /**
     * Check the result for null before using it; the proxy passes through whatever native code
     * returns.
     */
    public abstract CoreUseCase findUseCase(String name);

    public static final class CppProxy extends CoreUseCaseLocator
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public CoreUseCase findUseCase(String name)
        {
            return native_findUseCase(this.nativeRef, name);
        }
        private native CoreUseCase native_findUseCase(long _nativeRef, String name);
    }
}
