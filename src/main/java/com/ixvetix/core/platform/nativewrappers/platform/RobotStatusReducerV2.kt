/*
 * Exposes robot status for an asset as a Flow of raw JSON strings from a located
 * RobotStatusReducerV2UseCase, without parsing. The companion, FlowStore and SubscriptionWrapper
 * are set up as in RobotStatusReducer but wired to the V2 use case.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.common.logging.Log
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.RobotStatusReducerV2UseCase
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import kotlinx.coroutines.flow.Flow

public class RobotStatusReducerV2 {
    private companion object UseCaseWrapper : TransitionalUseCaseWrapper<RobotStatusReducerV2UseCase> {
        val LOG_TAG: String = RobotStatusReducerV2::class.java.simpleName
        override val locatorName: String = "RobotStatusReducerV2UseCase"
        override val useCase: RobotStatusReducerV2UseCase = locateUseCase()
        val stateFlowStore = FlowStore(LOG_TAG) { SubscriptionWrapper() }
    }

    public fun observeRobotStatus(assetId: String): Flow<Result<String>> =
        stateFlowStore.getFlow(assetId) { json ->
            Log.getGlobalLogger().d(LOG_TAG, "observeRobotStatus json for asset $assetId: $json")
            // Returning the input unchanged makes the flow carry the same string the use case
            // delivered.
            json
        }

    private class SubscriptionWrapper : SubscriptionInterface {
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) {
            useCase.observeRobotStatus(key, callback)
        }

        override fun unsubscribeFrom(key: String) {
            useCase.unsubscribeRobotStatusObservers(key)
        }
    }
}
