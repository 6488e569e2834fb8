/*
 * Wraps MissionDataUseCase so callers can observe an asset's mission data as a Flow of parsed
 * results and can send mission commands. The use case and the FlowStore live in the private
 * companion, so all instances share one subscription store. Each instance owns a Gson configured
 * with MissionDataListenerResultDeserializer. SubscriptionWrapper forwards subscribe and
 * unsubscribe calls to the use case by key.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixvetix.core.CommandType
import com.ixvetix.core.MissionDataUseCase
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import kotlinx.coroutines.flow.Flow

/** Mission data use case wrapper */
internal class MissionDataWrappedUsecase
{
    private val gson: Gson

    private class SubscriptionWrapper : SubscriptionInterface {
        override fun subscribeTo(
            key: String,
            callback: ObservableUseCaseJsonCallback,
        ) = UseCaseWrapper.useCase.observeMissionData(key, callback)

        override fun unsubscribeFrom(key: String) =
            UseCaseWrapper.useCase.unsubscribeMissionDataObservers(key)
    }
    // The shared store keys flows by assetId, and this instance's gson parses each JSON payload,
    // so the custom deserializer sets the field names.
    fun observeMissionData(assetId: String): Flow<Result<MissionDataListenerResult>> =
            stateFlowStore.getFlow(assetId) { json ->
            gson.fromJson(json, MissionDataListenerResult::class.java)
        }

    suspend fun sendMissionCommand(
        assetId: String,
        command: CommandType,
    ) = UseCaseWrapper.callAndConvertToNativeResult {
            useCase.sendMissionCommand(assetId, command)
        }

    init {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.registerTypeAdapter(
            MissionDataListenerResult::class.java,
            MissionDataListenerResultDeserializer(),
        )
        gson = gsonBuilder.create()
    }

    private companion object UseCaseWrapper :
        TransitionalUseCaseWrapper<MissionDataUseCase> {
        val LOG_TAG: String = MissionDataWrappedUsecase::class.java.simpleName

        override val locatorName: String = "MissionDataUseCase"
        override val useCase: MissionDataUseCase = locateUseCase()
        /**
         * The factory gives FlowStore a SubscriptionWrapper, which links stored flows to the use
         * case's observer calls.
         */
        val stateFlowStore =
            FlowStore(LOG_TAG) {
                SubscriptionWrapper()
            }

    }
}
