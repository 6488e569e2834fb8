package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Http domain model representing an HTTP response received from an endpoint.
 */
public abstract class HttpResponse {
    /**
     * @return the json content of the response
     */
    public abstract String json();

    /**
     * @return the binary content of the response
     */
    public abstract byte[] data();

    /**
     * @return the status code of the response
     */
    public abstract int statusCode();

    /**
     * @return the headers of the response
     */
    public abstract HashMap<String,String> headers();

    /**
     * Builds a natively backed response from the given parts. All four arguments are non-null, so
     * a response without a body needs an empty string and an empty array.
     */
    public static native HttpResponse create(@NotNull String json, @NotNull byte[] data, int statusCode, @NotNull HashMap<String,String> headers);

    public static final class CppProxy extends HttpResponse {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        /**
         * A zero handle is rejected. Registration ties the native release to collection of this
         * proxy.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public String json() {
            return native_json(this.nativeRef);
        }

        private native String native_json(long __nativeRef);

        @Override
        public byte[] data() {
            return native_data(this.nativeRef);
        }

        private native byte[] native_data(long __nativeRef);

        @Override
        public int statusCode() {
            return native_statusCode(this.nativeRef);
        }

        private native int native_statusCode(long __nativeRef);

        /**
         * A HashMap holds one value per name and matches names case-sensitively. Repeated headers
         * cannot all be represented, and lookups must use the exact stored spelling.
         */
        @Override
        public HashMap<String,String> headers() {
            return native_headers(this.nativeRef);
        }

        private native HashMap<String,String> native_headers(long __nativeRef);

        public static native void nativeDestroy(long __nativeRef);
    }
}
