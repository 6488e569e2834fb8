/*
 * Integer codes select how a robot returns mid-mission, and -1 means no return at all. The nested
 * CppProxy wraps a native handle, refuses a zero handle and registers itself with
 * NativeObjectManager when constructed.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
Modes for when the robot returns to wash its pad during a mission.
*/
public abstract class PadWashReturnMode {
    public static final int NO_MID_MISSION_RETURN = -1;
    public static final int RETURN_AFTER_EACH_ROOM = 0;
    public static final int RETURN_BY_AREA_INTERVAL = 2;
    /**
     * The declaration order differs from the numeric order: time interval is 1 and area interval
     * is 2.
     */
    public static final int RETURN_BY_TIME_INTERVAL = 1;

    public static final class CppProxy extends PadWashReturnMode
    {

        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
