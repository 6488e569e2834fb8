/*
 * Exposes household use-case operations to native callers in two ways: one-shot fetches are
 * wrapped by callAndConvertToNativeResult into Result values, and observations are served as Flows
 * from a shared FlowStore. Each observed flow is keyed by a SubscriptionKey prefix followed by an
 * optional argument. SubscriptionWrapper turns such a key back into the matching observe or
 * unsubscribe call on the use case. The use case is located once in the companion object and
 * shared by every instance.
 */
package com.ixvetix.core.platform.nativewrappers

import com.ixvetix.core.HouseholdItem
import com.ixvetix.core.HouseholdPublicUseCase
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class HouseholdWrappedUseCase {

    private companion object UseCaseWrapper : TransitionalUseCaseWrapper<HouseholdPublicUseCase> {
        val LOG_TAG: String = HouseholdWrappedUseCase::class.java.simpleName
        override val locatorName: String = "HouseholdUseCase"
        override val useCase: HouseholdPublicUseCase = locateUseCase()
        /**
         * The lambda supplies SubscriptionWrapper instances to the store, tying its string keys to
         * the use-case calls below.
         */
        val stateFlowStore = FlowStore(LOG_TAG, { SubscriptionWrapper() })
    }

    private class SubscriptionWrapper : SubscriptionInterface {
        // Keys have the form "<subscription prefix>-<argument>"
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) {
            // limit = 2 splits only at the first hyphen, so an asset id may itself contain
            // hyphens: "observeHouseholdItemForAsset-a-b" gives ["observeHouseholdItemForAsset",
            // "a-b"]. A key with no hyphen yields one part and nothing is subscribed.
            val parsedKeys = key.split('-', limit = 2);
            if(parsedKeys.count() < 2) return
            // The hyphen is re-appended because the enum values end with it; an unknown prefix
            // gives null and falls into the empty else branch.
            when (SubscriptionKey.from(parsedKeys[0] + "-")) {
                SubscriptionKey.ItemForAsset -> UseCaseWrapper.useCase.observeHouseholdItemForAsset(parsedKeys[1], callback)
                SubscriptionKey.ActiveHouseholdId -> UseCaseWrapper.useCase.observeActiveHouseholdId(callback)
                SubscriptionKey.ActiveHouseholdItem -> UseCaseWrapper.useCase.observeActiveHouseholdItem(callback)
                else -> {}
            }
        }

        override fun unsubscribeFrom(key: String) {
            // Parsing must stay identical to subscribeTo so that a key stops exactly the
            // observation it started.
            val parsedKeys = key.split('-', limit = 2);
            if(parsedKeys.count() < 2) return
            when (SubscriptionKey.from(parsedKeys[0] + "-")) {
                SubscriptionKey.ItemForAsset -> UseCaseWrapper.useCase.unsubscribeHouseholdItemForAsset(parsedKeys[1])
                SubscriptionKey.ActiveHouseholdId -> UseCaseWrapper.useCase.unsubscribeActiveHouseholdId()
                SubscriptionKey.ActiveHouseholdItem -> UseCaseWrapper.useCase.unsubscribeActiveHouseholdItem()
                else -> {}
            }
        }
    }

    enum class SubscriptionKey(val value: String) {
        ItemForAsset("observeHouseholdItemForAsset-"),
        ActiveHouseholdId("observeActiveHouseholdId-"),
        ActiveHouseholdItem("observeActiveHouseholdItem-");

        companion object {
            /**
             * Returns null unless a value matches exactly, trailing hyphen included.
             */
            fun from(value: String) = SubscriptionKey.entries.find { it.value == value }
        }
    }

    /**
     * The key is the prefix plus the asset id, and the identity mapper passes the JSON through
     * unchanged. getOrNull turns failures into null, so mapNotNull drops failures and null values.
     */
    fun observeHouseholdItemForAsset(assetId: String): Flow<String?> =
        stateFlowStore.getFlow(SubscriptionKey.ItemForAsset.value + assetId) { json: String -> json }
            .mapNotNull { it.getOrNull() }

    /**
     * The fetch methods return the use-case result as a Result, with no caching in this class.
     */
    suspend fun fetchHouseholdItemForAsset(assetId: String, refresh: Boolean): Result<HouseholdItem?> {
        return UseCaseWrapper.callAndConvertToNativeResult { useCase.fetchHouseholdItemForAsset(assetId, refresh) }
    }

    /**
     * With no argument the key is just "observeActiveHouseholdId-", which still splits into two
     * parts with an empty second part, so it passes the count check.
     */
    fun observeActiveHouseholdId(): Flow<String?> =
        stateFlowStore.getFlow(SubscriptionKey.ActiveHouseholdId.value) { json: String -> json }
            .mapNotNull { it.getOrNull() }

    fun observeActiveHouseholdItem(): Flow<String?> =
        stateFlowStore.getFlow(SubscriptionKey.ActiveHouseholdItem.value) { json: String -> json }
            .mapNotNull { it.getOrNull() }

    suspend fun fetchActiveHouseholdAssets(): Result<List<String>> {
        return UseCaseWrapper.callAndConvertToNativeResult { useCase.fetchActiveHouseholdAssetsF() }
    }

    suspend fun fetchHouseholdId(): Result<String?> {
        return UseCaseWrapper.callAndConvertToNativeResult { useCase.fetchHouseholdIdF() }
    }

    suspend fun fetchHouseholds(refresh: Boolean): Result<List<HouseholdItem>> {
        return UseCaseWrapper.callAndConvertToNativeResult { useCase.fetchHouseholds(refresh) }
    }

    suspend fun updateActiveHouseholdId(householdId: String): Result<Boolean> {
        return UseCaseWrapper.callAndConvertToNativeResult { useCase.updateActiveHouseholdIdF(householdId) }
    }
}
