/*
 * Receives the outcome of a permission request, one Permission with its PermissionRequestResult
 * per call. This class has a CppProxy, so the callback passed to
 * PermissionsHandler.requestPermissions can be a native object that Java code calls back.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gets the result of each permission asked for.
 */
public abstract class PermissionsRequestCallback {
    public abstract void onResults(Permission permission, PermissionRequestResult result);

    public static final class CppProxy extends PermissionsRequestCallback
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private: only native code creates the proxy, and a zero pointer throws before
         * registration.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onResults(Permission permission, PermissionRequestResult result)
        {
            // The permission and result go to native unchanged; this proxy keeps no record of
            // them.
            native_onResults(this.nativeRef, permission, result);
        }
        private native void native_onResults(long _nativeRef, Permission permission, PermissionRequestResult result);
    }
}
