/*
 * Declares four Matter commissioning operations and a CppProxy that forwards each one to a native
 * object through its long handle. startMatterCommissioning returns a Future of a setup payload.
 * startMatterCommissioningOverBle instead reports through a supplied
 * ObservableUseCaseJsonCallback. unsubscribeMatterDataObservers takes a query string, and
 * resetMatterCommissioning takes no argument.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MatterDataUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "MatterDataUseCase";
    public abstract Future<MatterSetupPayload> startMatterCommissioning(String pQuery);
    public abstract void startMatterCommissioningOverBle(String pQuery, ObservableUseCaseJsonCallback pCallback );
    public abstract void unsubscribeMatterDataObservers(String pQuery);
    public abstract void resetMatterCommissioning();

    public static final class CppProxy extends MatterDataUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private CppProxy(long nativeRef)
        {
            // Construction fails with RuntimeException for a zero handle, so the wrapper methods
            // below never pass zero to native code.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }
        public static native void nativeDestroy(long nativeRef);
        private native Future<MatterSetupPayload> native_startMatterCommissioning(long _nativeRef, String pQuery);
        /**
         * Each wrapper passes this.nativeRef as the first argument, followed by its own arguments
         * unchanged. The Java side adds no checks or state of its own.
         */
        @Override
        public Future<MatterSetupPayload> startMatterCommissioning(String pQuery)
        {
            return native_startMatterCommissioning(this.nativeRef, pQuery);
        }
        private native void native_startMatterCommissioningOverBle(long _nativeRef, String pQuery, ObservableUseCaseJsonCallback pCallback);
        @Override
        public void startMatterCommissioningOverBle(String pQuery, ObservableUseCaseJsonCallback pCallback)
        {
            native_startMatterCommissioningOverBle(this.nativeRef, pQuery, pCallback);
        }
        private native void native_unsubscribeMatterDataObservers(long _nativeRef, String pQuery);
        @Override
        public void unsubscribeMatterDataObservers(String pQuery)
        {
            native_unsubscribeMatterDataObservers(this.nativeRef, pQuery);
        }
        private native void native_resetMatterCommissioning(long _nativeRef);
        @Override
        public void resetMatterCommissioning()
        {
            native_resetMatterCommissioning(this.nativeRef);
        }
    }
}
