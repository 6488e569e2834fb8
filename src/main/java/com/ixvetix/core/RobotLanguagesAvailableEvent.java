/*
 * An Event that carries the robot languages on offer; its CppProxy holds a nonzero native handle
 * and, for both eventType and getLanguages, calls into native code and returns the result
 * unchanged.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** RobotLanguagesAvailableEvent: Java face of a native object. */
public abstract class RobotLanguagesAvailableEvent extends Event {
    public abstract EventType eventType();

    public abstract ArrayList<RobotLanguage> getLanguages();

    public static final class CppProxy extends RobotLanguagesAvailableEvent {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public EventType eventType() {
            // The event type comes from the native object, not from a constant in Java.
            return native_eventType(this.nativeRef);
        }
        private native EventType native_eventType(long _nativeRef);

        @Override
        public ArrayList<RobotLanguage> getLanguages() {
            // Returns RobotLanguage records, which compare by value, so duplicates in the list can
            // be found with equals.
            return native_getLanguages(this.nativeRef);
        }
        private native ArrayList<RobotLanguage> native_getLanguages(long _nativeRef);
    }
}
