/*
 * Read-only view of a maintenance update held in native code. The change list says which parts of
 * the data changed, and the matching getter supplies that part. Both getters fetch from native
 * code on each call, so Java caches no result.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * What a robot's maintenance service publishes.
 */
public abstract class MaintenanceUIServiceData {
    /**
     * Each entry names a changed part; a HelpContentInfo entry means getHelpContentInfo holds new
     * content.
     */
    public abstract ArrayList<MaintenanceServiceState> getStateChangelist();

    public abstract HelpContentInfo getHelpContentInfo();

    public static final class CppProxy extends MaintenanceUIServiceData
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
        public ArrayList<MaintenanceServiceState> getStateChangelist()
        {
            return native_getStateChangelist(this.nativeRef);
        }
        private native ArrayList<MaintenanceServiceState> native_getStateChangelist(long _nativeRef);

        @Override
        public HelpContentInfo getHelpContentInfo()
        {
            return native_getHelpContentInfo(this.nativeRef);
        }
        private native HelpContentInfo native_getHelpContentInfo(long _nativeRef);
    }
}
