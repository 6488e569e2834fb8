/*
 * Gives asynchronous access to AssetViewData. One-shot lookups for the active asset, the available
 * assets, alien assets or a named asset each return a Future. Two observe/unsubscribe pairs
 * register ObservableUseCaseJsonCallback listeners, one keyed by asset name and one for active
 * assets. The nested CppProxy holds a native handle and forwards every call to a native method, in
 * the same way as AssetViewData.CppProxy.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AssetViewDataUseCase extends CoreUseCase {
    public abstract Future<AssetViewData> fetchViewDataForActiveAssetF();

    public abstract Future<ArrayList<AssetViewData>> fetchViewDataForAvailableAssetsF();

    public abstract Future<ArrayList<AssetViewData>> fetchViewDataForAlienAssetsF();

    public abstract Future<AssetViewData> fetchViewDataForAssetF(String assetName);

    /**
     * Pairs with unsubscribeAssetNameObservers, which receives only the same assetName and no
     * callback, so removal goes by name rather than by a specific callback.
     */
    public abstract void observeAssetName(String assetName, ObservableUseCaseJsonCallback callback);

    public abstract void unsubscribeAssetNameObservers(String assetName);

    public abstract void observeActiveAssets(ObservableUseCaseJsonCallback callback);

    /**
     * Takes no argument, so it cannot single out one of the callbacks given to
     * observeActiveAssets.
     */
    public abstract void unsubscribeActiveAssetsObservers();

    /**
     * Matches the simple name of this class.
     */
    public static final String TYPE_NAME = "AssetViewDataUseCase";

    /**
     * The two keys repeat the names observeAssetName and observeActiveAssets and end in a hyphen.
     */
    public static final String OBSERVE_ASSET_NAME_DESCRIPTOR_KEY  = "observeAssetNameDescriptor-";
    public static final String OBSERVE_ACTIVE_ASSETS_DESCRIPTOR_KEY = "observeActiveAssetsDescriptor-";

    public static final class CppProxy extends AssetViewDataUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before storing or registering it, so every forwarded call
            // below gets a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<AssetViewData> fetchViewDataForActiveAssetF() {
            // The Future comes straight from native code and is returned unwrapped; this proxy
            // adds no timeout, retry or error handling of its own.
            return native_fetchViewDataForActiveAssetF(this.nativeRef);
        }

        private native Future<AssetViewData> native_fetchViewDataForActiveAssetF(long _nativeRef);

        @Override
        public Future<ArrayList<AssetViewData>> fetchViewDataForAvailableAssetsF() {
            return native_fetchViewDataForAvailableAssetsF(this.nativeRef);
        }

        private native Future<ArrayList<AssetViewData>> native_fetchViewDataForAvailableAssetsF(long _nativeRef);

        @Override
        public Future<ArrayList<AssetViewData>> fetchViewDataForAlienAssetsF() {
            return native_fetchViewDataForAlienAssetsF(this.nativeRef);
        }

        private native Future<ArrayList<AssetViewData>> native_fetchViewDataForAlienAssetsF(long _nativeRef);

        @Override
        public Future<AssetViewData> fetchViewDataForAssetF(String assetName) {
            return native_fetchViewDataForAssetF(this.nativeRef, assetName);
        }

        private native Future<AssetViewData> native_fetchViewDataForAssetF(long _nativeRef, String assetName);

        @Override
        public void observeAssetName(String assetName, ObservableUseCaseJsonCallback callback) {
            // The callback is passed to native code, and this proxy keeps no reference to it.
            native_observeAssetName(this.nativeRef, assetName, callback);
        }

        private native void native_observeAssetName(long _nativeRef, String assetName, ObservableUseCaseJsonCallback callback);

        @Override
        public void unsubscribeAssetNameObservers(String assetName) {
            native_unsubscribeAssetNameObservers(this.nativeRef, assetName);
        }

        private native void native_unsubscribeAssetNameObservers(long _nativeRef, String assetName);

        @Override
        public void observeActiveAssets(ObservableUseCaseJsonCallback callback) {
            native_observeActiveAssets(this.nativeRef, callback);
        }

        private native void native_observeActiveAssets(long _nativeRef, ObservableUseCaseJsonCallback callback);

        @Override
        public void unsubscribeActiveAssetsObservers() {
            native_unsubscribeActiveAssetsObservers(this.nativeRef);
        }

        private native void native_unsubscribeActiveAssetsObservers(long _nativeRef);
    }
}
