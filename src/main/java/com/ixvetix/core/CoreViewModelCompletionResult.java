/*
 * Read-only view of a native completion result. The scope id and type id name which view model
 * finished, and resultCode together with payload carries the outcome. CppProxy fetches each value
 * from native code on every call rather than caching it, so repeated reads cross the native
 * boundary each time.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What a finished view model hands back: which one it was, a result code and a payload event.
 */
public abstract class CoreViewModelCompletionResult {
    public abstract String getScopeId();

    public abstract String getTypeId();

    /**
     * This is the same kind of int result code that CoordinatorViewModel.onComplete takes.
     */
    public abstract int resultCode();

    /**
     * The payload comes back as a GenericEvent object, not as a string.
     */
    public abstract GenericEvent payload();

    public static final class CppProxy extends CoreViewModelCompletionResult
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
        public String getScopeId()
        {
            return native_getScopeId(this.nativeRef);
        }
        private native String native_getScopeId(long _nativeRef);

        @Override
        public String getTypeId()
        {
            return native_getTypeId(this.nativeRef);
        }
        private native String native_getTypeId(long _nativeRef);

        @Override
        public int resultCode()
        {
            return native_resultCode(this.nativeRef);
        }
        private native int native_resultCode(long _nativeRef);

        @Override
        public GenericEvent payload()
        {
            return native_payload(this.nativeRef);
        }
        private native GenericEvent native_payload(long _nativeRef);
    }
}
