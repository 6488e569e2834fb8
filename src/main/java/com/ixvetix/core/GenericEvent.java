/*
 * Extends Event with ways to read an event's contents as text: a single string, a string under a
 * key with a fallback, the raw data and an id. CppProxy answers each of them by passing its native
 * handle and arguments to a private native method, and holds no copy of the data in Java.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** GenericEvent: Java face of a native object. */
public abstract class GenericEvent extends Event {
    public abstract EventType eventType();

    public abstract String stringValue();

    /** The string the event holds under key, or defaultValue when it holds none. */
    public abstract String stringValue(String key, String defaultValue);

    public abstract String rawData();

    /** The identifier the event carries, such as a navigation target, a url or a token. */
    public abstract String id();

    public static final class CppProxy extends GenericEvent {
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
            return native_eventType(this.nativeRef);
        }
        private native EventType native_eventType(long _nativeRef);

        @Override
        public String stringValue() {
            return native_stringValue(this.nativeRef);
        }
        private native String native_stringValue(long _nativeRef);

        @Override
        public String stringValue(String key, String defaultValue) {
            return native_stringValue(this.nativeRef, key, defaultValue);
        }
        /**
         * Shares its name with the one-argument native method above; JNI tells the two apart by
         * their parameter lists, so each has its own native entry.
         */
        private native String native_stringValue(long _nativeRef, String key, String defaultValue);

        /**
         * Returns the native object's data as one string, with no parsing in Java.
         */
        @Override
        public String rawData() {
            return native_rawData(this.nativeRef);
        }
        private native String native_rawData(long _nativeRef);

        @Override
        public String id() {
            return native_id(this.nativeRef);
        }
        private native String native_id(long _nativeRef);
    }
}
