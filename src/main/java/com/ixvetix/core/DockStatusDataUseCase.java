/*
 * Declares per-account dock operations as an abstract use case, plus a CppProxy subclass that
 * carries them out in native code. Every method takes an account id string and returns a Future
 * straight away. The fetch methods resolve to a reading such as dock state, dock type, a tank
 * level or a capability map. The start and stop commands resolve to Unit, except
 * startTankRefilling, which resolves to a Boolean. CppProxy holds one native handle and passes it,
 * with the account id unchanged, to a matching private native method.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.ixvetix.djinni.Unit;
import com.snapchat.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DockStatusDataUseCase extends CoreUseCase {
    /**
     * Resolves to a map from each capability to an Integer; the abstract signature fixes the
     * concrete type as HashMap, so implementations must build that class.
     */
    public abstract Future<HashMap<DockCapability, Integer>> fetchDockCapabilities(String forAccountId);

    public abstract Future<DockState> fetchDockState(String forAccountId);

    public abstract Future<DockType> fetchDockType(String forAccountId);

    public abstract Future<Short> fetchGWTankLevel(String forAccountId);

    public abstract Future<Integer> fetchPadDryEndTimeEstimates(String forAccountId);

    public abstract Future<Integer> fetchTankLevel(String forAccountId);

    public abstract Future<Unit> startFlushSluice(String forAccountId);

    public abstract Future<Unit> startPadDrying(String forAccountId);

    public abstract Future<Unit> startPadWashing(String forAccountId);

    /**
     * Unlike the other start and stop commands, this one resolves to a Boolean rather than Unit,
     * so callers get a yes-or-no outcome.
     */
    public abstract Future<Boolean> startTankRefilling(String forAccountId);

    public abstract Future<Unit> stopPadDrying(String forAccountId);

    public abstract Future<Unit> stopPadWashing(String forAccountId);

    public static final int NULL_DATA = -1;

    public static final String TYPE_NAME = "DockStatusDataUseCase";

    /**
     * Java face of a native object: it holds no state but the handle, and each override is a
     * one-line forward, so the behaviour lives on the native side.
     */
    public static final class CppProxy extends DockStatusDataUseCase
    {
        /**
         * Handle to the native object, fixed at construction and passed as the first argument of
         * every native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before anything is stored or registered, so a constructed
            // proxy never forwards a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers the proxy together with its handle in NativeObjectManager, only after the
            // handle is known to be non-zero.
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public Future<DockType> fetchDockType(String forAccountId)
        {
            // Every override follows this pattern: the stored handle and the caller's account id
            // go straight to the native method, and its Future is returned as is, with no checks
            // on the Java side.
            return native_fetchDockType(this.nativeRef, forAccountId);
        }

        @Override
        public Future<DockState> fetchDockState(String forAccountId)
        {
            return native_fetchDockState(this.nativeRef, forAccountId);
        }

        @Override
        public Future<HashMap<DockCapability, Integer>> fetchDockCapabilities(String forAccountId)
        {
            return native_fetchDockCapabilities(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Integer> fetchTankLevel(String forAccountId)
        {
            return native_fetchTankLevel(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Boolean> startTankRefilling(String forAccountId)
        {
            return native_startTankRefilling(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Short> fetchGWTankLevel(String forAccountId)
        {
            return native_fetchGWTankLevel(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Integer> fetchPadDryEndTimeEstimates(String forAccountId)
        {
            return native_fetchPadDryEndTimeEstimates(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Unit> startPadWashing(String forAccountId)
        {
            return native_startPadWashing(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Unit> stopPadWashing(String forAccountId)
        {
            return native_stopPadWashing(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Unit> startPadDrying(String forAccountId)
        {
            return native_startPadDrying(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Unit> stopPadDrying(String forAccountId)
        {
            return native_stopPadDrying(this.nativeRef, forAccountId);
        }

        @Override
        public Future<Unit> startFlushSluice(String forAccountId)
        {
            return native_startFlushSluice(this.nativeRef, forAccountId);
        }

        private native Future<DockType> native_fetchDockType(long _nativeRef, String forAccountId);

        private native Future<DockState> native_fetchDockState(long _nativeRef, String forAccountId);

        private native Future<HashMap<DockCapability, Integer>> native_fetchDockCapabilities(long _nativeRef, String forAccountId);

        private native Future<Integer> native_fetchTankLevel(long _nativeRef, String forAccountId);

        private native Future<Boolean> native_startTankRefilling(long _nativeRef, String forAccountId);

        private native Future<Short> native_fetchGWTankLevel(long _nativeRef, String forAccountId);

        private native Future<Integer> native_fetchPadDryEndTimeEstimates(long _nativeRef, String forAccountId);

        private native Future<Unit> native_startPadWashing(long _nativeRef, String forAccountId);

        private native Future<Unit> native_stopPadWashing(long _nativeRef, String forAccountId);

        private native Future<Unit> native_startPadDrying(long _nativeRef, String forAccountId);

        private native Future<Unit> native_stopPadDrying(long _nativeRef, String forAccountId);

        private native Future<Unit> native_startFlushSluice(long _nativeRef, String forAccountId);

        /**
         * Static and keyed by a raw handle, so releasing a native object does not need a proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
