/*
 * Names navigation targets as strings and wraps a native object in a CppProxy whose constructor
 * refuses a zero reference.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RobotStatusNavigationV2 {

    /**
     * Unlike the integer flags of RobotStatusNavigation, these are plain strings, so they cannot
     * be combined bitwise and must be matched with equals.
     */
    public static final String TO_MID_MISSION_VIEW = "ToMidMissionView";
    public static final String TO_CHILD_LOCK_SETTINGS = "ToChildLockSettings";
    public static final String TO_TROUBLESHOOTING = "ToTroubleshooting";

    /** Java handle to a native implementation. */
    public static final class CppProxy extends RobotStatusNavigationV2 {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
