package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The four int constants are compile-time constants, so callers inline their values. Changing one
 * needs every user recompiled.
 */
public abstract class SettingConst {
    /**
     * If the setting is flagged as 0. Snapshot upload will be disabled.
     */

    public final static int IMAGE_UPLOAD_DISABLED = 0;
    /**
     * If the setting is flagged as 1. Snapshot upload will be enabled.
     */

    public final static int IMAGE_UPLOAD_ENABLED = 1;
    /**
     * If the setting is NOT enabled, the robot will not have fluid reapplication as part of its mission
     */

    public final static int FLUID_REPLENISHMENT_NOT_ALLOWED = 0;
    /**
     * If the setting is enabled, the robot will fluid reapplication when the water level gets too low
     */

    public final static int FLUID_REPLENISHMENT_ALLOWED = 1;
    /**
     * C++ implementation of Java interface SettingConst
     */

    public static final class CppProxy extends SettingConst
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero is rejected before registration, so a live proxy never holds a null native
            // handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration runs only after nativeRef is assigned and checked, so it never sees an
            // unset handle.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
