/*
 * Defines bit-flag navigation targets and a native-backed proxy subclass; the class has no
 * Java-side behaviour beyond its constants.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RobotStatusNavigation {

    /**
     * Each value is a distinct bit, so targets can be OR-ed into one mask: TO_MAP_EDITOR |
     * TO_MID_MISSION_VIEW is 5.
     */
    public static final int TO_MAP_EDITOR = 0x1;
    public static final int TO_CHILD_LOCK_SETTINGS = 0x02;
    public static final int TO_MID_MISSION_VIEW = 0x4;

    /** Java handle to a native implementation. */
    public static final class CppProxy extends RobotStatusNavigation {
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
