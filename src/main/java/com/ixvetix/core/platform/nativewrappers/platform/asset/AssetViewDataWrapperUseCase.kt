/*
 * Turns a located AssetViewDataUseCase into suspend fetches that return Result and into Flows of
 * decoded values. Fetches go through callAndConvertToNativeResult, while observers ask a shared
 * FlowStore for a flow under a string key and decode its JSON with a Gson that has a custom
 * AssetNameResult deserializer. The FlowStore gets a SubscriptionWrapper constructor, whose
 * methods parse those same keys to start or stop observation on the use case. The use case and
 * FlowStore live in the companion object, so every instance shares them.
 */
package com.ixvetix.core.platform.nativewrappers.platform.asset

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ixvetix.core.AssetViewData
import com.ixvetix.core.AssetViewDataUseCase
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class AssetViewDataWrapperUseCase {
    private class SubscriptionWrapper: SubscriptionInterface {
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) {
            // Keys have the form "<descriptor>-<argument>"
            val keys = key.split("-", limit = 2)

            // A key with no dash gives one part and is ignored; limit 2 keeps later dashes in the
            // argument, so "observeAssetNameDescriptor-a-b" yields the argument "a-b".
            if (keys.size < 2) return

            // The dash removed by split is appended again so the text equals an enum value; an
            // unknown descriptor yields null and reaches the else branch.
            val subscription = SubscriptionKey.from("${keys[0]}-")

            when (subscription) {
                SubscriptionKey.ActiveAssets -> {
                    // The active-assets key carries no meaningful argument, so only the descriptor
                    // is used.
                    useCaseWrapper.useCase.observeActiveAssets(callback)
                }
                SubscriptionKey.AssetName -> {
                    useCaseWrapper.useCase.observeAssetName(keys[1], callback)
                }
                else -> return
            }
        }

        /**
         * Parses keys exactly like subscribeTo, so any key that subscribes can also unsubscribe.
         */
        override fun unsubscribeFrom(key: String) {
            val keys = key.split("-", limit = 2)

            if (keys.size < 2) return

            val subscription = SubscriptionKey.from("${keys[0]}-")

            when (subscription) {
                SubscriptionKey.ActiveAssets -> {
                    useCaseWrapper.useCase.unsubscribeActiveAssetsObservers()
                }
                SubscriptionKey.AssetName -> {
                    useCaseWrapper.useCase.unsubscribeAssetNameObservers(keys[1])
                }
                else -> return
            }
        }
    }

    /**
     * Every member reads the companion, so all UseCaseWrapper instances see the same located use
     * case.
     */
    private class UseCaseWrapper: TransitionalUseCaseWrapper<AssetViewDataUseCase> {
        val LOG_TAG: String
            get() = Companion.LOG_TAG

        override val locatorName: String
            get() = Companion.locatorName

        val stateFlowStore: FlowStore
            get() = Companion.stateFlowStore

        override val useCase: AssetViewDataUseCase
            get() = Companion.useCase
    }

    /**
     * Assigned once in init, after the deserializer is registered.
     */
    private val gson: Gson

    suspend fun fetchViewDataForActiveAsset(): Result<AssetViewData?> {
        // Each fetch method runs one use-case call inside callAndConvertToNativeResult and returns
        // its Result.
        return useCaseWrapper.callAndConvertToNativeResult {
            useCase.fetchViewDataForActiveAssetF()
        }
    }

    suspend fun fetchViewDataForAlienAssets(): Result<List<AssetViewData?>> {
        return useCaseWrapper.callAndConvertToNativeResult {
            useCase.fetchViewDataForAlienAssetsF()
        }
    }

    suspend fun fetchViewDataForAsset(assetId: String): Result<AssetViewData?> {
        return useCaseWrapper.callAndConvertToNativeResult {
            useCase.fetchViewDataForAssetF(assetId)
        }
    }

    suspend fun fetchViewDataForAvailableAssets(): Result<List<AssetViewData?>> {
        return useCaseWrapper.callAndConvertToNativeResult {
            useCase.fetchViewDataForAvailableAssetsF()
        }
    }

    fun observeActiveAssets(): Flow<List<String?>> {
        return stateFlowStore.getFlow(
            SubscriptionKey.ActiveAssets.value
        ) { json ->
            val type = object : TypeToken<List<String?>>() {}.type
            gson.fromJson<List<String?>>(json, type)
        }.map {
            // A failed or null decode becomes an empty list, so collectors get no error.
            it.getOrNull().let { assets ->
                assets ?: emptyList()
            }
        }
    }

    fun observeAssetName(assetId: String): Flow<AssetNameResult> {
        return stateFlowStore.getFlow(
            "${SubscriptionKey.AssetName.value}${assetId}"
        ) { json ->
            gson.fromJson(json, AssetNameResult::class.java)
        }.mapNotNull {
            // Failed decodes are dropped, so nothing is emitted for them.
            it.getOrNull()
        }
    }

    enum class SubscriptionKey(val value: String) {
        AssetName("observeAssetNameDescriptor-"),
        ActiveAssets("observeActiveAssetsDescriptor-")
        ;

        companion object {
            fun from(value: String): SubscriptionKey? {
                // Needs an exact match, trailing dash included.
                return SubscriptionKey.entries.find { it.value == value }
            }
        }
    }

    init {
        val gsonBuilder = GsonBuilder()

        gsonBuilder.registerTypeAdapter(
            AssetNameResult::class.java,
            AssetNameResultDeserializer()
        )

        gson = gsonBuilder.create()
    }

    companion object {
        /**
         * Must come before useCase, which calls locateUseCase on it during companion
         * initialization.
         */
        private val useCaseWrapper: UseCaseWrapper = UseCaseWrapper()

         private const val LOG_TAG = "AssetViewDataWrapperUseCase"
         private const val locatorName = "AssetViewDataUseCase"
         private val useCase = useCaseWrapper.locateUseCase()
         private val stateFlowStore: FlowStore = FlowStore(LOG_TAG, ::SubscriptionWrapper)
     }
}
