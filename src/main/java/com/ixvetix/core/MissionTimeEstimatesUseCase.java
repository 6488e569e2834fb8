/*
 * Declares a use case that asynchronously fetches time estimates grouped with areas for one asset,
 * given a command definition string and a list of area ids. CppProxy keeps a native handle and
 * forwards each call to native code with that handle as the first argument.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MissionTimeEstimatesUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "MissionTimeEstimatesUseCase";

    public abstract Future<ArrayList<TimeEstimateAreasInfo>> fetchTimeEstimatesWithAreasForAsset(String assetId, String commandDef, ArrayList<String> areaIds);

    public static final class CppProxy extends MissionTimeEstimatesUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no Java code outside this class can create a proxy; a zero handle throws
         * before it is stored or registered, so every proxy holds a non-zero nativeRef.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this,nativeRef);
        }

        @Override
        public Future<ArrayList<TimeEstimateAreasInfo>> fetchTimeEstimatesWithAreasForAsset(String assetId, String commandDef, ArrayList<String> areaIds)
        {
            return native_fetchTimeEstimatesWithAreasForAsset(this.nativeRef,assetId,commandDef,areaIds);
        }

        public static native void nativeDestroy(long nativeRef);


        private native Future<ArrayList<TimeEstimateAreasInfo>> native_fetchTimeEstimatesWithAreasForAsset(long nativeRef, String assetId, String commandDef, ArrayList<String> areaIds);
    }
}
