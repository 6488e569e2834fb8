/*
 * Declares asynchronous operations on favorites, each returning a djinni Future instead of a plain
 * value, and supplies CppProxy as the concrete implementation that hands each call to native code.
 * A CppProxy owns one native handle taken at construction; every public method passes that handle
 * plus its own arguments to a matching private native method and returns the Future the native
 * side produces. Favorites travel in and out as Favorite values.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.ixvetix.djinni.Unit;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FavoritesDataUseCase extends com.ixvetix.core.CoreUseCase {
    public abstract Future<ArrayList<Favorite>> fetchFavoritesForAsset(String assetId, String favoriteIdUnderTest);

    public abstract Future<ArrayList<Favorite>> fetchAllFavorites();

    public abstract Future<ArrayList<Favorite>> reloadAllFavorites();

    public abstract Future<ArrayList<Favorite>> fetchAllFavoritesForAsset(String assetId);

    public abstract Future<Favorite> fetchFavoriteById(String favoriteId);

    /**
     * Create, update and remove deliver their outcome as a FavoriteError value carried by the
     * Future.
     */
    public abstract Future<FavoriteError> createFavorite(Favorite favorite);

    public abstract Future<FavoriteError> updateFavorite(Favorite favorite);

    public abstract Future<FavoriteError> removeFavorite(String favoriteId);

    /**
     * Both mission calls resolve to Unit, so their Future signals completion only, with no result
     * value; one takes a whole Favorite, the other only its id.
     */
    public abstract Future<Unit> executeMissionForFavorite(Favorite favorite);

    public abstract Future<Unit> executeMissionForFavoriteId(String favoriteId);

    public static final String TYPE_NAME = "FavoritesDataUseCase";

    public static final int NO_SERVICE_DATA = -1;

    // Java-side proxy forwarding every call to the native implementation
    public static final class CppProxy extends FavoritesDataUseCase {
        /**
         * Native handle fixed at construction and passed as the first argument of every native
         * call; zero is rejected, so a constructed proxy always holds a non-zero value.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no Java code outside this class can create a proxy; the zero check runs
         * before registration, so a zero handle is never handed to NativeObjectManager.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands this object and its handle to djinni's NativeObjectManager, which tracks the
            // pair for release of the native side.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the handle, so it can be called without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<ArrayList<Favorite>> fetchFavoritesForAsset(String assetId, String favoriteIdUnderTest) {
            // Each override is a one-line forwarder: it passes nativeRef ahead of the caller's
            // arguments, unchanged, to its native counterpart; a null argument reaches native code
            // as is.
            return native_fetchFavoritesForAsset(this.nativeRef, assetId, favoriteIdUnderTest);
        }
        private native Future<ArrayList<Favorite>> native_fetchFavoritesForAsset(long nativeRef, String assetId, String favoriteIdUnderTest);

        @Override
        public Future<ArrayList<Favorite>> fetchAllFavorites() {
            return native_fetchAllFavorites(this.nativeRef);
        }
        private native Future<ArrayList<Favorite>> native_fetchAllFavorites(long nativeRef);

        @Override
        public Future<ArrayList<Favorite>> reloadAllFavorites() {
            return native_reloadAllFavorites(this.nativeRef);
        }
        private native Future<ArrayList<Favorite>> native_reloadAllFavorites(long nativeRef);

        @Override
        public Future<ArrayList<Favorite>> fetchAllFavoritesForAsset(String assetId) {
            return native_fetchAllFavoritesForAsset(this.nativeRef, assetId);
        }
        private native Future<ArrayList<Favorite>> native_fetchAllFavoritesForAsset(long nativeRef, String assetId);

        @Override
        public Future<Favorite> fetchFavoriteById(String favoriteId) {
            return native_fetchFavoriteById(this.nativeRef, favoriteId);
        }
        private native Future<Favorite> native_fetchFavoriteById(long nativeRef, String favoriteId);

        @Override
        public Future<FavoriteError> createFavorite(Favorite favorite) {
            return native_createFavorite(this.nativeRef, favorite);
        }
        private native Future<FavoriteError> native_createFavorite(long nativeRef, Favorite favorite);

        @Override
        public Future<FavoriteError> updateFavorite(Favorite favorite) {
            return native_updateFavorite(this.nativeRef, favorite);
        }
        private native Future<FavoriteError> native_updateFavorite(long nativeRef, Favorite favorite);

        @Override
        public Future<FavoriteError> removeFavorite(String favoriteId) {
            return native_removeFavorite(this.nativeRef, favoriteId);
        }
        private native Future<FavoriteError> native_removeFavorite(long nativeRef, String favoriteId);

        @Override
        public Future<Unit> executeMissionForFavorite(Favorite favorite) {
            return native_executeMissionForFavorite(this.nativeRef, favorite);
        }
        private native Future<Unit> native_executeMissionForFavorite(long nativeRef, Favorite favorite);

        @Override
        public Future<Unit> executeMissionForFavoriteId(String favoriteId) {
            return native_executeMissionForFavoriteId(this.nativeRef, favoriteId);
        }
        private native Future<Unit> native_executeMissionForFavoriteId(long nativeRef, String favoriteId);
    }
}
