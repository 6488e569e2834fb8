/*
 * Declares a chainable builder for a JSON-serializable set of labelled values, backed here by
 * native code through CppProxy. Each add method takes a label and one value of a given type, and
 * returns a PropertyBuilder so calls can be chained. json() then yields the result as a string.
 * create() and every CppProxy method are native. The proxy holds a native handle and passes it as
 * the first argument of each forwarding call.
 */
package com.ixvetix.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Convenience builder for creating arbitrary dictionaries of properties that need to
 * be json serializable.
 */
public abstract class PropertyBuilder {
    @NonNull
    public abstract PropertyBuilder addString(@NonNull String label, @NonNull String value);

    /**
     * Accepts a null value, unlike addString.
     */
    @NonNull
    public abstract PropertyBuilder addOptionalString(@NonNull String label, @Nullable String value);

    @NonNull
    public abstract PropertyBuilder addInt(@NonNull String label, int value);

    /**
     * Takes a boxed Integer so that null can be passed, unlike addInt's primitive int.
     */
    @NonNull
    public abstract PropertyBuilder addOptionalInt(@NonNull String label, @Nullable Integer value);

    @NonNull
    public abstract PropertyBuilder addBool(@NonNull String label, boolean value);

    @NonNull
    public abstract PropertyBuilder addDouble(@NonNull String label, double value);

    /**
     * Requires an ArrayList specifically; other List types are not accepted.
     */
    @NonNull
    public abstract PropertyBuilder addStringList(@NonNull String label, @NonNull ArrayList<String> stringList);

    /** Returns the PropertyBuilder as a json string */
    @NonNull
    public abstract String json();

    /**
     * Factory to create a new property builder instance.
     */
    public static native PropertyBuilder create();

    /**
     * Java side of a native builder. It stores only the native handle and forwards each call, with
     * that handle, to a private native method; no property data is kept in Java.
     */
    public static final class CppProxy extends PropertyBuilder
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before registration, so every constructed proxy wraps a
            // non-zero pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers the proxy with the Djinni NativeObjectManager, which releases the native
            // object through the static nativeDestroy once this proxy is no longer reachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @NonNull
        public PropertyBuilder addString(@NonNull String label, @NonNull String value)
        {
            // Returns whatever builder the native call hands back. Chain on the return value
            // rather than assuming it is this same proxy.
            return native_addString(this.nativeRef, label, value);
        }
        private native PropertyBuilder native_addString(long _nativeRef, String label, String value);

        @NonNull
        public PropertyBuilder addOptionalString(@NonNull String label, @Nullable String value)
        {
            return native_addOptionalString(this.nativeRef, label, value);
        }
        private native PropertyBuilder native_addOptionalString(long _nativeRef, String label, String value);

        @NonNull
        public PropertyBuilder addInt(@NonNull String label, int value)
        {
            return native_addInt(this.nativeRef, label, value);
        }
        private native PropertyBuilder native_addInt(long _nativeRef, String label, int value);

        @NonNull
        public PropertyBuilder addOptionalInt(@NonNull String label, @Nullable Integer value)
        {
            return native_addOptionalInt(this.nativeRef, label, value);
        }
        /**
         * Passes the boxed Integer through, so a null value reaches native code as is.
         */
        private native PropertyBuilder native_addOptionalInt(long _nativeRef, String label, Integer value);

        @NonNull
        public PropertyBuilder addBool(@NonNull String label, boolean value)
        {
            return native_addBool(this.nativeRef, label, value);
        }
        private native PropertyBuilder native_addBool(long _nativeRef, String label, boolean value);

        @NonNull
        public PropertyBuilder addDouble(@NonNull String label, double value)
        {
            return native_addDouble(this.nativeRef, label, value);
        }
        private native PropertyBuilder native_addDouble(long _nativeRef, String label, double value);

        @NonNull
        public PropertyBuilder addStringList(@NonNull String label, @NonNull ArrayList<String> stringList)
        {
            return native_addStringList(this.nativeRef, label, stringList);
        }
        private native PropertyBuilder native_addStringList(long _nativeRef, String label, ArrayList<String> stringList);

        @NonNull
        public String json()
        {
            // The JSON text is produced on the native side from the handle; this proxy holds no
            // cached copy.
            return native_json(this.nativeRef);
        }
        private native String native_json(long _nativeRef);
    }
}
