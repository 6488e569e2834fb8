/*
 * Requests clean-score and smart-clean data for a list of map ids, each answer arriving later
 * through a Future. CppProxy implements both calls by handing its native handle and the id list
 * unchanged to private native methods, so all fetching and parsing happens natively.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native use case of the clean score and smart clean data of maps.
 */
public abstract class SmartCleanDataUseCase extends CoreUseCase {
    /**
     * One CleanScore comes back for the whole id list, whereas fetchSmartCleanDataForMap yields a
     * list of SmartCleanData.
     */
    public abstract Future<CleanScore> fetchCleanScoreDataForMap(ArrayList<String> pMapIds);

    public abstract Future<ArrayList<SmartCleanData>> fetchSmartCleanDataForMap(ArrayList<String> pMapIds);

    public static final class CppProxy extends SmartCleanDataUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Refuses a zero handle before storing it, so every proxy holds a nonzero native
         * reference. It then registers itself with NativeObjectManager under that reference.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<CleanScore> fetchCleanScoreDataForMap(ArrayList<String> pMapIds)
        {
            return native_fetchCleanScoreDataForMap(this.nativeRef, pMapIds);
        }
        private native Future<CleanScore> native_fetchCleanScoreDataForMap(long _nativeRef, ArrayList<String> pMapIds);

        @Override
        public Future<ArrayList<SmartCleanData>> fetchSmartCleanDataForMap(ArrayList<String> pMapIds)
        {
            return native_fetchSmartCleanDataForMap(this.nativeRef, pMapIds);
        }
        private native Future<ArrayList<SmartCleanData>> native_fetchSmartCleanDataForMap(long _nativeRef, ArrayList<String> pMapIds);
    }
}
