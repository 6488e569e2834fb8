/*
 * Connects callers to a located MissionInitiationUseCase for mission observation and mission
 * start. Each observe method builds a string key from a SubscriptionKey prefix plus an asset id.
 * It then asks the shared FlowStore for a flow, passing a Gson parser for the JSON that flow
 * carries. SubscriptionWrapper splits that same key back apart to call the use case's subscribe
 * and unsubscribe methods. The companion holds the use case and the store, so all instances share
 * them, while each instance builds its own Gson.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixvetix.core.MissionInitiationUseCase
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import kotlinx.coroutines.flow.Flow

/**
 * An object encapsulating the communication layer between the UI and the UseCase layer.
 */
class MissionInitiation {

    private companion object UseCaseWrapper : TransitionalUseCaseWrapper<MissionInitiationUseCase> {
        val LOG_TAG: String = MissionInitiation::class.java.simpleName

        /**
         * This is declared before useCase, so it is already set when locateUseCase runs during
         * companion initialization.
         */
        override val locatorName: String = "MissionInitiationUseCase"

        override val useCase: MissionInitiationUseCase = locateUseCase()

        /**
         * The store is given a factory for SubscriptionWrapper, which parses the keys built by the
         * observe methods.
         */
        val stateFlowStore = FlowStore(LOG_TAG) { SubscriptionWrapper() }
    }

    private val gson: Gson

    /**
     * These adapters make Gson build both result types through their own deserializers.
     */
    init {
        val gsonBuilder = GsonBuilder().apply {
            registerTypeAdapter(MissionStatusResult::class.java, MissionStatusResultDeserializer())
            registerTypeAdapter(MapEditResult::class.java, MapEditResultDeserializer())
        }
        gson = gsonBuilder.create()
    }

    fun observeCanMapEdit(assetId: String): Flow<Result<MapEditResult>> {
        // For assetId "A1" the key is "observeCanMapEditDescriptor-A1", and each JSON string is
        // parsed into a MapEditResult.
        return stateFlowStore.getFlow(
            SubscriptionKey.CanMapEdit.value + assetId,
            { json: String -> gson.fromJson(json, MapEditResult::class.java) })
    }

    fun observeCanStartMission(assetId: String): Flow<Result<MissionStatusResult>> {
        return stateFlowStore.getFlow(
            SubscriptionKey.CanStartMission.value + assetId,
            { json: String -> gson.fromJson(json, MissionStatusResult::class.java) })
    }

    @Suppress("UNUSED")
    suspend fun startMission(
        commandDefListJson: String
    ): Result<Any?> {
        return UseCaseWrapper.callAndConvertToNativeResult { useCase.startMission(commandDefListJson) }
    }

    /**
     * Each value ends in '-', and subscribeTo and unsubscribeFrom rely on this when they re-append
     * it to the split prefix.
     */
    enum class SubscriptionKey(val value: String) {
        CanMapEdit("observeCanMapEditDescriptor-"),
        CanStartMission("observeCanStartMissionDescriptor-");

        companion object {
            /**
             * Returns null for any string that matches no entry, such as a prefix without its
             * trailing '-'.
             */
            fun from(value: String) = SubscriptionKey.entries.find { it.value == value }
        }
    }

    private class SubscriptionWrapper: SubscriptionInterface {
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) {
            // Keys have the form "<descriptor>-<assetId>"
            val parts = key.split(delimiters = *charArrayOf('-'), limit = 2)
            // A key with no '-' yields one part and is ignored, and an unknown prefix also returns
            // without subscribing.
            if(parts.count() < 2) return
            val keyEnum = SubscriptionKey.from(parts[0] + "-") ?: return

            when(keyEnum) {
                SubscriptionKey.CanMapEdit -> {
                    useCase.observeCanMapEdit(
                        parts[1],
                        callback
                    )
                }
                SubscriptionKey.CanStartMission -> {
                    useCase.observeCanStartMission(
                        parts[1],
                        callback)
                }
            }
        }

        override fun unsubscribeFrom(key: String) {
            val parts = key.split(delimiters = *charArrayOf('-'), limit = 2)
            if(parts.count() < 2) return
            val keyEnum = SubscriptionKey.from(parts[0] + "-") ?: return

            when(keyEnum) {
                SubscriptionKey.CanMapEdit -> useCase.unsubscribeCanMapEditObservers(
                    parts[1])
                SubscriptionKey.CanStartMission ->  {
                    useCase.unsubscribeCanStartMissionObservers(
                        parts[1])
                }
            }
        }
    }
}
