/*
 * Event describing one network diagnostic step: which routine ran, whether it succeeded or failed,
 * and its progress. NetworkDiagnostics starts the routines without returning results, and events
 * of this type carry the outcome back, each getter reading from native code.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** NetworkDiagnosticEvent: Java face of a native object. */
public abstract class NetworkDiagnosticEvent extends Event {
    public abstract EventType eventType();

    public abstract NetworkDiagnosticRoutines routine();

    public abstract NetworkDiagnosticState state();

    /**
     * Progress is an int straight from native code; Java does no range check on it.
     */
    public abstract int progress();

    public static final class CppProxy extends NetworkDiagnosticEvent {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // The constructor is private, so only native code creates these events.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public EventType eventType() {
            return native_eventType(this.nativeRef);
        }
        private native EventType native_eventType(long _nativeRef);

        @Override
        public NetworkDiagnosticRoutines routine() {
            return native_routine(this.nativeRef);
        }
        private native NetworkDiagnosticRoutines native_routine(long _nativeRef);

        @Override
        public NetworkDiagnosticState state() {
            return native_state(this.nativeRef);
        }
        private native NetworkDiagnosticState native_state(long _nativeRef);

        @Override
        public int progress() {
            return native_progress(this.nativeRef);
        }
        private native int native_progress(long _nativeRef);
    }
}
