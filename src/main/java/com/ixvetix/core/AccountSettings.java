/*
 * Exposes one native setting, seasonal recommendations, as a getter and setter pair. CppProxy
 * forwards both calls with its native handle, and neither side keeps a copy of the value in Java.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;
import java.util.concurrent.atomic.AtomicBoolean;

/** AccountSettings: Java face of a native object. */
public abstract class AccountSettings {
    public abstract boolean getSeasonalRecommendations();

    public abstract void setSeasonalRecommendations(boolean on);

    public static final class CppProxy extends AccountSettings {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected, so every get or set goes to a real native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean getSeasonalRecommendations() {
            return native_getSeasonalRecommendations(this.nativeRef);
        }
        private native boolean native_getSeasonalRecommendations(long _nativeRef);

        @Override
        public void setSeasonalRecommendations(boolean on) {
            // The setter returns nothing; getSeasonalRecommendations reads the value back from the
            // native side.
            native_setSeasonalRecommendations(this.nativeRef, on);
        }
        private native void native_setSeasonalRecommendations(long _nativeRef, boolean on);
    }
}
