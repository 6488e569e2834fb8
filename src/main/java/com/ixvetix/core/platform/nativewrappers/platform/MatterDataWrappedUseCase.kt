/*
 * Adapts a located MatterDataUseCase for platform callers. Reset and one-shot commissioning go
 * straight to the use case, the latter returned as a Kotlin Result. BLE commissioning becomes a
 * Flow of JSON strings per asset id: the FlowStore keys flows by asset id and uses the inner
 * adapter to start and stop the use-case observation for that key.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.MatterDataUseCase
import com.ixvetix.core.MatterSetupPayload
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class MatterDataWrappedUseCase : TransitionalUseCaseWrapper<MatterDataUseCase> {
    override val locatorName = "MatterDataUseCase"
    override val useCase = locateUseCase()

    /**
     * The adapter is an inner class so it can reach the outer useCase.
     */
    private val stateFlowStore = FlowStore(tag = "MatterDataWrappedUseCase") { SubscriptionAdapter() }

    fun resetMatterCommissioning() = useCase.resetMatterCommissioning()

    suspend fun startMatterCommissioning(assetId: String): Result<MatterSetupPayload> = callAndConvertToNativeResult { useCase.startMatterCommissioning(assetId) }

    // Failed results are dropped; only successfully received JSON payloads are emitted.
    fun startMatterCommissioningOverBle(assetId: String): Flow<String> = stateFlowStore.getFlow<String>(key = assetId) { json -> json }.mapNotNull { it.getOrNull() }

    private inner class SubscriptionAdapter : SubscriptionInterface {
        /**
         * The key is the asset id passed to getFlow, so each asset gets its own BLE observation.
         */
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) = useCase.startMatterCommissioningOverBle(key, callback)

        override fun unsubscribeFrom(key: String) = useCase.unsubscribeMatterDataObservers(key)
    }
}
