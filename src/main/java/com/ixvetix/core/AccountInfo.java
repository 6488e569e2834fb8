/*
 * A read-only view of the signed-in account's details, held on the native side. create parses a
 * JSON string natively and returns an instance. Each getter on CppProxy forwards to a native
 * method with the stored pointer, so values are read from the native object on every call rather
 * than kept in Java.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AccountInfo: Java face of a native object. */
public abstract class AccountInfo {
    public abstract String email();

    public abstract String firstName();

    public abstract String lastName();

    public abstract AccountLoginData accountLoginData();

    /** When the account was created (ms since the epoch), if known. */
    public abstract Long createdTimestamp();

    /** Whether the user agreed to promotional e-mail. */
    public abstract boolean promoOptIn();

    /**
     * The parsing runs natively, and the Java side only receives the resulting object.
     */
    public static native AccountInfo create(String json);

    public static final class CppProxy extends AccountInfo {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero pointer throws at once, so a proxy never exists without a native object, and each
         * valid one is registered with NativeObjectManager under its pointer.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String email() {
            return native_email(this.nativeRef);
        }
        private native String native_email(long _nativeRef);

        @Override
        public String firstName() {
            return native_firstName(this.nativeRef);
        }
        private native String native_firstName(long _nativeRef);

        @Override
        public String lastName() {
            return native_lastName(this.nativeRef);
        }
        private native String native_lastName(long _nativeRef);

        @Override
        public AccountLoginData accountLoginData() {
            return native_accountLoginData(this.nativeRef);
        }
        private native AccountLoginData native_accountLoginData(long _nativeRef);

        /**
         * A boxed Long, so callers must handle null when the time is unknown, because unboxing
         * null into a long throws.
         */
        @Override
        public Long createdTimestamp() {
            return native_createdTimestamp(this.nativeRef);
        }
        private native Long native_createdTimestamp(long _nativeRef);

        /**
         * A primitive boolean, so it always has a value, unlike createdTimestamp.
         */
        @Override
        public boolean promoOptIn() {
            return native_promoOptIn(this.nativeRef);
        }
        private native boolean native_promoOptIn(long _nativeRef);
    }
}
