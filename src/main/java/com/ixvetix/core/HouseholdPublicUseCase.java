package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The use case that guards access to the household data.
 */
public abstract class HouseholdPublicUseCase extends CoreUseCase {
    /**
     * The type name is not the class name, so it cannot be derived from getSimpleName().
     */
    public static final String TYPE_NAME = "HouseholdUseCase";

    //wrapper object keys
    public static final String OBSERVE_ACTIVE_HOUSEHOLD_ID_KEY = "observeActiveHouseholdId-";

    public static final String OBSERVE_ACTIVE_HOUSEHOLD_ITEM_KEY = "observeActiveHouseholdItem-";

    public static final String OBSERVE_HOUSEHOLD_ITEM_FOR_ASSET_KEY = "observeHouseholdItemForAsset-";

    //Error codes
    public static final int REQUEST_FAILED_ERROR = -1;

    /**
     * Both error codes are negative and distinct from each other.
     */
    public static final int FETCH_HOUSE_HOLD_FOR_ASSET_FAILED_ERROR = -2;

    /**
     * Returns the id of the active household when it becomes available
     *
     * @param observer the observer to receive the active household id changes notification
     */
    public abstract void observeActiveHouseholdId(ObservableUseCaseJsonCallback observer);

    /**
     * Unsubscribes the observer from the active household id changes
     */
    public abstract void unsubscribeActiveHouseholdId();

    /**
     * Returns the item for the active household when it becomes available
     *
     * @param observer observer to receive changes of the active household item
     */
    public abstract void observeActiveHouseholdItem(ObservableUseCaseJsonCallback observer);

    /**
     * Unsubscribes from the active household item events
     */
    public abstract void unsubscribeActiveHouseholdItem();

    /**
     * Returns a specific household item for the asset id when it becomes available
     *
     * @param assetId the id of the asset to fetch the household for
     * @param observer the observer to receive the notification about the result of the task
     */
    public abstract void observeHouseholdItemForAsset(
            @NotNull String assetId,
            ObservableUseCaseJsonCallback observer
    );

    /**
     * Unsubscribes from events related to fetching a household item for a specific asset
     *
     * @param assetId the id of the asset that was used to subscribe
     */
    public abstract void unsubscribeHouseholdItemForAsset(@NotNull String assetId);

    /**
     * Gets household item for an asset.
     *
     * @param assetId will be matched against the household assets to find the
     *                household that the asset belongs to.
     * @param forceRefresh whether to force a refresh of the data.
     * @return Future object that has access to the value for the household for the asset.
     */
    public abstract Future<HouseholdItem> fetchHouseholdItemForAsset(@NotNull String assetId, boolean forceRefresh);

    /**
     * Returns the id of the active household.
     *
     * @return Future helper that provides a promise with the id of the active household.
     */
    public abstract Future<String> fetchHouseholdIdF();

    /**
     * Sets the active household id for the user.
     *
     * @param newHouseholdId the new value of the id
     * @return Future helper that provides a promise with the confirmation of the update operation.
     */
    public abstract Future<Boolean> updateActiveHouseholdIdF(@NotNull String newHouseholdId);

    /**
     * Returns the ids of the assets added to the active household.
     *
     * @return Future helper that provides a promise with the list of of the asset ids
     */
    public abstract Future<ArrayList<String>> fetchActiveHouseholdAssetsF();

    /**
     * Fetches a list of home items for the user.
     *
     * @param forceRefresh whether to force a refresh of the data.
     * @return Future helper that provides the list of house hold items.
     */
    public abstract Future<ArrayList<HouseholdItem>> fetchHouseholds(boolean forceRefresh);

    /**
     * Java face of a native implementation. Every call forwards the held native handle, and the
     * proxy itself holds no household data.
     */
    public static final class CppProxy extends HouseholdPublicUseCase {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private final long nativeRef;

        /**
         * Private, so no other Java class can create a proxy. A zero handle points at no native
         * object and is rejected up front. Registering with NativeObjectManager ties the release
         * of the native object to this proxy being collected.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        @Override
        public void observeActiveHouseholdId(ObservableUseCaseJsonCallback observer) {
            native_observeActiveHouseholdId(this.nativeRef, observer);
        }

        private native void native_observeActiveHouseholdId(long __nativeRef, ObservableUseCaseJsonCallback observer);

        /**
         * The unsubscribe calls take no observer argument, so a caller cannot choose which
         * observer of a stream to drop.
         */
        @Override
        public void unsubscribeActiveHouseholdId() {
            native_unsubscribeActiveHouseholdId(this.nativeRef);
        }

        private native void native_unsubscribeActiveHouseholdId(long __nativeRef);

        @Override
        public void observeActiveHouseholdItem(ObservableUseCaseJsonCallback observer) {
            native_observeActiveHouseholdItem(this.nativeRef, observer);
        }

        private native void native_observeActiveHouseholdItem(long __nativeRef, ObservableUseCaseJsonCallback observer);

        @Override
        public void unsubscribeActiveHouseholdItem() {
            native_unsubscribeActiveHouseholdItem(this.nativeRef);
        }

        private native void native_unsubscribeActiveHouseholdItem(long __nativeRef);

        @Override
        public void observeHouseholdItemForAsset(@NotNull String assetId, ObservableUseCaseJsonCallback observer) {
            native_observeHouseholdItemForAsset(this.nativeRef, assetId, observer);
        }

        private native void native_observeHouseholdItemForAsset(long __nativeRef, String assetId, ObservableUseCaseJsonCallback observer);

        @Override
        public void unsubscribeHouseholdItemForAsset(@NotNull String assetId) {
            native_unsubscribeHouseholdItemForAsset(this.nativeRef, assetId);
        }

        private native void native_unsubscribeHouseholdItemForAsset(long __nativeRef, String assetId);

        /**
         * forceRefresh is passed straight to native code; this proxy adds no caching of its own.
         */
        @Override
        public Future<HouseholdItem> fetchHouseholdItemForAsset(@NotNull String assetId, boolean forceRefresh) {
            return native_fetchHouseholdItemForAsset(this.nativeRef, assetId, forceRefresh);
        }

        private native Future<HouseholdItem> native_fetchHouseholdItemForAsset(long __nativeRef, String assetId, boolean forceRefresh);

        /**
         * Unlike the observe methods, the fetch calls return a single Future rather than pushing
         * later updates.
         */
        @Override
        public Future<String> fetchHouseholdIdF() {
            return native_fetchHouseholdIdF(this.nativeRef);
        }

        private native Future<String> native_fetchHouseholdIdF(long __nativeRef);

        @Override
        public Future<Boolean> updateActiveHouseholdIdF(@NotNull String newHouseholdId) {
            return native_updateActiveHouseholdIdF(this.nativeRef, newHouseholdId);
        }

        private native Future<Boolean> native_updateActiveHouseholdIdF(long __nativeRef, String newHouseholdId);

        @Override
        public Future<ArrayList<String>> fetchActiveHouseholdAssetsF() {
            return native_fetchActiveHouseholdAssetsF(this.nativeRef);
        }

        private native Future<ArrayList<String>> native_fetchActiveHouseholdAssetsF(long __nativeRef);

        @Override
        public Future<ArrayList<HouseholdItem>> fetchHouseholds(boolean forceRefresh) {
            return native_fetchHouseholds(this.nativeRef, forceRefresh);
        }

        private native Future<ArrayList<HouseholdItem>> native_fetchHouseholds(long __nativeRef, boolean forceRefresh);

        /**
         * Static and takes the raw handle, so the native object can be released without a live
         * proxy instance.
         */
        public static native void nativeDestroy(long __nativeRef);
    }
}
