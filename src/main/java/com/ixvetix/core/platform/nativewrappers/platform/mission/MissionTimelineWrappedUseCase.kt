/*
 * Gives native callers access to a timeline use case as suspend results and Flows. The one-shot
 * fetch goes through callAndConvertToNativeResult. Each observe method builds a string key from a
 * prefix and an id, and gets its Flow from a FlowStore created with a SubscriptionWrapper factory.
 * SubscriptionWrapper parses that key back into the matching use-case subscribe or unsubscribe
 * call. The asset-id flow keeps failed Results, while the command and JSON flows drop them.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import com.ixvetix.core.MissionTimelinePublicUseCase
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import kotlinx.coroutines.flow.Flow

class MissionTimelineWrappedUseCase {
    /**
     * The companion holds the located use case and one FlowStore, shared by every instance of this
     * class.
     */
    private companion object UseCaseWrapper :
        TransitionalUseCaseWrapper<MissionTimelinePublicUseCase> {
        val LOG_TAG: String = MissionTimelineWrappedUseCase::class.java.simpleName
        override val locatorName = "MissionTimelinePublicUseCase"
        override val useCase: MissionTimelinePublicUseCase = locateUseCase()

        private val stateFlowStore = FlowStore(LOG_TAG) {
            SubscriptionWrapper()
        }
    }

    suspend fun fetchTimelineJson(assetId: String): Result<String> = UseCaseWrapper.callAndConvertToNativeResult {
        useCase.fetchTimelineJson(assetId)
    }

    /**
     * The key is the enum prefix plus the id, for example "observeTimelineForAssetId-" + "A1"
     * gives "observeTimelineForAssetId-A1".
     */
    fun observeTimelineForAssetId(assetId: String): Flow<Result<String>> =
        stateFlowStore.getFlow(SubscriptionKey.AssetId.value + assetId) {
            it
        }

    fun observeTimelineForCommand(jsonCommand: String): Flow<String> =
        ObserveTimelineForCommandMapNotNull(
            stateFlowStore.getFlow(SubscriptionKey.Command.value + jsonCommand) {
                it
            }
        )

    fun observeTimelineJson(assetId: String): Flow<String> =
        ObserveTimelineJsonMapNotNull(
            stateFlowStore.getFlow(SubscriptionKey.Json.value + assetId) {
                it
            }
        )

    private class SubscriptionWrapper : SubscriptionInterface {
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) {
            // Splitting only at the first '-' keeps ids that contain dashes whole, so
            // "observeTimelineJson-a-b" gives ["observeTimelineJson", "a-b"].
            val split = key.split('-', limit = 2)
            // A key with no '-' matches no subscription and is ignored.
            if (split.size < 2) {
                return
            }
            // split removes the '-', so it is added back to match the enum values; an unknown
            // prefix falls through to the no-op branch.
            when (SubscriptionKey.from(split[0] + "-")) {
                SubscriptionKey.AssetId -> {
                    useCase.observeTimelineForAssetId(split[1], callback)
                }
                SubscriptionKey.Command -> {
                    useCase.observeTimelineForCommandDef(split[1], callback)
                }
                SubscriptionKey.Json -> {
                    useCase.observeTimelineJson(split[1], callback)
                }

                else -> {}
            }
        }

        override fun unsubscribeFrom(key: String) {
            val split = key.split('-', limit = 2)
            if (split.size < 2) {
                return
            }
            when (SubscriptionKey.from(split[0] + "-")) {
                SubscriptionKey.AssetId ->
                    useCase.unsubscribeTimelineForAssetIdObservers(split[1])

                SubscriptionKey.Command ->
                    useCase.unsubscribeTimelineForCommandDefObservers(split[1])

                SubscriptionKey.Json ->
                    useCase.unsubscribeTimelineJsonObservers(split[1])

                else -> {}
            }
        }
    }

    /**
     * Each value is a key prefix, and each ends in '-' so that SubscriptionWrapper can split it
     * off the id.
     */
    private enum class SubscriptionKey(val value: String) {
        AssetId("observeTimelineForAssetId-"),
        Command("observeTimelineForCommandDef-"),
        Json("observeTimelineJson-");

        companion object {
            fun from(value: String) =
                SubscriptionKey.entries.firstOrNull { it.value == value }
        }
    }

}
