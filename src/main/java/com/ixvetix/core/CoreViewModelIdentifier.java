/*
 * Identifies one native view model to observers; CoreViewModelCallback.onViewStateChanged receives
 * one of these. CppProxy reads the scope id, type id and log tag from native code on each call, so
 * none of them is cached on the Java side.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Names one view model instance: its scope, its type, and the tag its logs use.
 */
public abstract class CoreViewModelIdentifier {
    public abstract String getScopeId();

    public abstract String getTypeId();

    /**
     * Returns a tag string for log lines about this view model, read from native code.
     */
    public abstract String getLogTag();

    public static final class CppProxy extends CoreViewModelIdentifier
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
        public String getLogTag()
        {
            return native_getLogTag(this.nativeRef);
        }
        private native String native_getLogTag(long _nativeRef);
    }
}
