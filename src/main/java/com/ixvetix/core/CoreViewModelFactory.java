/*
 * Front end of the native view model registry. View models are keyed by type and scope id, and
 * generic view models are keyed by a use case type as well. CppProxy forwards each call with its
 * handle to a private native method, so the registry itself lives on the native side. A view model
 * made with createViewModel is found and destroyed with getViewModel and destroyViewModel under
 * the same type and scope id. The three generic methods must all be given the same type,
 * useCaseType and scopeId.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Creates, finds and destroys the native view models, each by type name and scope id.
 */
public abstract class CoreViewModelFactory {
    /**
     * restoreState takes a string from CoreViewModel.saveState; completionCallback later receives
     * a CoreViewModelCompletionResult naming the finished view model.
     */
    public abstract CoreViewModel createViewModel(String type, String scopeId, ArrayList<String> assetIds, String restoreState, CoreViewModelCompletionCallback completionCallback);

    /**
     * Native code alone decides what is returned when no view model matches; the Java side adds no
     * null check.
     */
    public abstract CoreViewModel getViewModel(String type, String scopeId);

    public abstract boolean destroyViewModel(String type, String scopeId);

    /**
     * Like createViewModel, but with an extra useCaseType string before scopeId. Keep the argument
     * order, because all three keys are plain strings and a swapped call still compiles.
     */
    public abstract CoreViewModel createGenericViewModel(String type, String useCaseType, String scopeId, ArrayList<String> assetIds, String restoreState, CoreViewModelCompletionCallback completionCallback);

    public abstract boolean destroyGenericViewModel(String type, String useCaseType, String scopeId);

    /**
     * Same argument order as createGenericViewModel and destroyGenericViewModel: type, then
     * useCaseType, then scopeId.
     */
    public abstract CoreViewModel getGenericViewModel(String type, String useCaseType, String scopeId);

    public static final class CppProxy extends CoreViewModelFactory
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // From this point NativeObjectManager tracks the proxy and its native factory object.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public CoreViewModel createViewModel(String type, String scopeId, ArrayList<String> assetIds, String restoreState, CoreViewModelCompletionCallback completionCallback)
        {
            // Arguments reach native code in declaration order, with nativeRef first.
            return native_createViewModel(this.nativeRef, type, scopeId, assetIds, restoreState, completionCallback);
        }
        private native CoreViewModel native_createViewModel(long _nativeRef, String type, String scopeId, ArrayList<String> assetIds, String restoreState, CoreViewModelCompletionCallback completionCallback);

        @Override
        public CoreViewModel getViewModel(String type, String scopeId)
        {
            return native_getViewModel(this.nativeRef, type, scopeId);
        }
        private native CoreViewModel native_getViewModel(long _nativeRef, String type, String scopeId);

        @Override
        public boolean destroyViewModel(String type, String scopeId)
        {
            return native_destroyViewModel(this.nativeRef, type, scopeId);
        }
        private native boolean native_destroyViewModel(long _nativeRef, String type, String scopeId);

        @Override
        public CoreViewModel createGenericViewModel(String type, String useCaseType, String scopeId, ArrayList<String> assetIds, String restoreState, CoreViewModelCompletionCallback completionCallback)
        {
            return native_createGenericViewModel(this.nativeRef, type, useCaseType, scopeId, assetIds, restoreState, completionCallback);
        }
        private native CoreViewModel native_createGenericViewModel(long _nativeRef, String type, String useCaseType, String scopeId, ArrayList<String> assetIds, String restoreState, CoreViewModelCompletionCallback completionCallback);

        @Override
        public boolean destroyGenericViewModel(String type, String useCaseType, String scopeId)
        {
            return native_destroyGenericViewModel(this.nativeRef, type, useCaseType, scopeId);
        }
        private native boolean native_destroyGenericViewModel(long _nativeRef, String type, String useCaseType, String scopeId);

        @Override
        public CoreViewModel getGenericViewModel(String type, String useCaseType, String scopeId)
        {
            return native_getGenericViewModel(this.nativeRef, type, useCaseType, scopeId);
        }
        private native CoreViewModel native_getGenericViewModel(long _nativeRef, String type, String useCaseType, String scopeId);
    }
}
