/*
 * Exposes, as a NetworkSessionAttribute, the AWS IoT session values held by a native object:
 * client id, host name, authorizer name, token and signature, plus areValid. Each getter is
 * answered by the native object on every call, so Java holds none of the values itself.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AwsIoTSessionAttributes: Java face of a native object. */
public abstract class AwsIoTSessionAttributes extends NetworkSessionAttribute {
    /**
     * Validity is decided natively; the Java side adds no checks of its own on the strings.
     */
    public abstract boolean areValid();

    public abstract String getClientId();

    public abstract String getHostName();

    public abstract String getAuthorizerName();

    public abstract String getToken();

    public abstract String getSignature();

    public static final class CppProxy extends AwsIoTSessionAttributes {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejects a zero pointer so the getters never call into native code without a target.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // NativeObjectManager releases the native attributes through nativeDestroy once this
            // proxy is collected.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean areValid() {
            return native_areValid(this.nativeRef);
        }
        private native boolean native_areValid(long _nativeRef);

        @Override
        public String getClientId() {
            return native_getClientId(this.nativeRef);
        }
        private native String native_getClientId(long _nativeRef);

        @Override
        public String getHostName() {
            return native_getHostName(this.nativeRef);
        }
        private native String native_getHostName(long _nativeRef);

        @Override
        public String getAuthorizerName() {
            return native_getAuthorizerName(this.nativeRef);
        }
        private native String native_getAuthorizerName(long _nativeRef);

        /**
         * Nothing is cached in Java, so each read reflects the native object at that moment.
         */
        @Override
        public String getToken() {
            return native_getToken(this.nativeRef);
        }
        private native String native_getToken(long _nativeRef);

        @Override
        public String getSignature() {
            return native_getSignature(this.nativeRef);
        }
        private native String native_getSignature(long _nativeRef);
    }
}
