/*
 * Declares a timeline use case: callers can subscribe a JSON callback keyed by asset id, by
 * command definition or by mission UId, drop all subscriptions for such a key, or fetch one
 * mission's timeline JSON once as a Future. CppProxy implements every method by passing its
 * arguments, led by the stored native handle, to a matching private native method. No subscription
 * state is kept on the Java side.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MissionTimelinePublicUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "MissionTimelinePublicUseCase";

    /**
     * Each key string is the name of one observe method followed by a hyphen.
     */
    public static final String OBSERVE_TIMELINE_FOR_ASSET_ID_KEY = "observeTimelineForAssetId-";
    public static final String OBSERVE_TIMELINE_FOR_COMMAND_DEF_KEY = "observeTimelineForCommandDef-";
    public static final String OBSERVE_TIMELINE_JSON_KEY = "observeTimelineJson-";

    /**
     * Observe and unsubscribe come in pairs that share the same key argument; the unsubscribe
     * methods take no callback, so they cannot target a single callback and act on the whole key.
     */
    public abstract void observeTimelineForAssetId(String assetId, ObservableUseCaseJsonCallback callback);

    public abstract void unsubscribeTimelineForAssetIdObservers(String assetId);

    public abstract void observeTimelineForCommandDef(String commandDef, ObservableUseCaseJsonCallback callback);

    public abstract void unsubscribeTimelineForCommandDefObservers(String commandDef);

    public abstract void observeTimelineJson(String missionUId, ObservableUseCaseJsonCallback callback);

    public abstract void unsubscribeTimelineJsonObservers(String missionUId);

    /**
     * Unlike the observe methods, this returns a single result through the Future instead of
     * repeated callback calls.
     */
    public abstract Future<String> fetchTimelineJson(String missionUId);

    public static final class CppProxy extends MissionTimelinePublicUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * A zero handle throws before anything is stored or registered, so every proxy holds a
         * non-zero nativeRef; being private, the constructor cannot be called by Java code outside
         * this class.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this,nativeRef);
        }

        @Override
        public void observeTimelineForAssetId(String assetId, ObservableUseCaseJsonCallback callback)
        {
            native_observeTimelineForAssetId(this.nativeRef,assetId,callback);
        }

        @Override
        public void unsubscribeTimelineForAssetIdObservers(String assetId)
        {
            native_unsubscribeTimelineForAssetIdObservers(this.nativeRef,assetId);
        }

        /**
         * The parameter is named cmdDef here but commandDef in the abstract declaration; Java
         * ignores parameter names when overriding, so the value is passed on unchanged.
         */
        @Override
        public void observeTimelineForCommandDef(String cmdDef, ObservableUseCaseJsonCallback callback)
        {
            native_observeTimelineForCommandDef(this.nativeRef,cmdDef,callback);
        }

        @Override
        public void unsubscribeTimelineForCommandDefObservers(String cmdDef)
        {
            native_unsubscribeTimelineForCommandDefObservers(this.nativeRef,cmdDef);
        }

        @Override
        public void observeTimelineJson(String missionUId, ObservableUseCaseJsonCallback callback)
        {
            native_observeTimelineJson(this.nativeRef,missionUId,callback);
        }

        @Override
        public void unsubscribeTimelineJsonObservers(String missionUId)
        {
            native_unsubscribeTimelineJsonObservers(this.nativeRef,missionUId);
        }

        @Override
        public Future<String> fetchTimelineJson(String missionUId)
        {
            return native_fetchTimelineJson(this.nativeRef,missionUId);
        }

        /**
         * Static and taking only the handle, so it can be called without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);


        private native void native_observeTimelineForAssetId(long nativeRef, String assetId, ObservableUseCaseJsonCallback callback);
        private native void native_unsubscribeTimelineForAssetIdObservers(long nativeRef, String assetId);
        private native void native_observeTimelineForCommandDef(long nativeRef, String cmdDef, ObservableUseCaseJsonCallback callback);
        private native void native_unsubscribeTimelineForCommandDefObservers(long nativeRef, String cmdDef);
        private native void native_observeTimelineJson(long nativeRef, String missionUId, ObservableUseCaseJsonCallback callback);
        private native void native_unsubscribeTimelineJsonObservers(long nativeRef, String missionUId);
        private native Future<String> native_fetchTimelineJson(long nativeRef, String missionUId);
    }
}
