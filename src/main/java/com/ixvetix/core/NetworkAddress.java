/*
 * Host, port and path of an endpoint held in native code. Static native helpers parse a URL, build
 * an address from a host and port, render an address as a URL under a given scheme, and rewrite a
 * URL's scheme.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** Host, port and path of a network endpoint. */
public abstract class NetworkAddress {
    public abstract String host();

    public abstract int port();

    public abstract String path();

    /**
     * The address string is read from native code separately from host, port and path; native code
     * sets its format.
     */
    public abstract String address();

    public static native NetworkAddress networkAddressForUrlString(String url);

    public static native NetworkAddress networkAddressForHostWithPort(String host, int port);

    /**
     * The scheme is passed separately, so the same address can become URLs with different schemes.
     */
    public static native String buildURLForAddressWithScheme(NetworkAddress address, String scheme);

    public static native String swapSchemeFromiRobotInternalWeb(String url);

    public static final class CppProxy extends NetworkAddress {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is refused before registration, so every registered proxy has a real
            // native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String host() {
            return native_host(this.nativeRef);
        }
        private native String native_host(long _nativeRef);

        @Override
        public int port() {
            return native_port(this.nativeRef);
        }
        private native int native_port(long _nativeRef);

        @Override
        public String path() {
            return native_path(this.nativeRef);
        }
        private native String native_path(long _nativeRef);

        @Override
        public String address() {
            return native_address(this.nativeRef);
        }
        private native String native_address(long _nativeRef);
    }
}
