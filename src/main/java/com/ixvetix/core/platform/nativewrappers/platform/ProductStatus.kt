/*
 * Exposes robot and dock status descriptors as Kotlin flows and forwards skip commands to a
 * located RobotStatusViewCallbackUseCase. Each observe method asks the shared FlowStore for a flow
 * keyed by method name plus asset id. It also passes a parser that turns JSON into
 * ProductStatusResult through a Gson set up with custom deserializers. The store is built with a
 * SubscriptionWrapper factory, and that wrapper splits keys apart again to subscribe or
 * unsubscribe on the use case. The use case and the store live in the companion, so every instance
 * shares them.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixvetix.core.GaugeDescriptor
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.ProductStatusComponentViewState
import com.ixvetix.core.RobotStatusViewCallbackUseCase
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.GaugeDescriptorDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.ProductStatusComponentViewStateDeserializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class ProductStatus {
    // Keys have the form "<method>-<assetId>"; routes them to the matching use case call.
    private class SubscriptionWrapper : SubscriptionInterface {
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) {
            // limit = 2 splits only at the first hyphen, so "observeDockStatusDescriptor-a-b"
            // gives asset id "a-b"; the key must contain a hyphen, as the keys built below do, or
            // keyParts[1] throws.
            val keyParts = key.split("-", limit = 2)
            val subKey = keyParts[0]
            val subId = keyParts[1]

            // An unknown method prefix falls through to the empty else, so no use case
            // subscription is made.
            when (subKey) {
                "observeRobotStatusDescriptor" -> useCase.observeRobotStatusDescriptor(subId, callback)
                "observeDockStatusDescriptor" -> useCase.observeDockStatusDescriptor(subId, callback)
                else -> {}
            }
        }

        override fun unsubscribeFrom(key: String) {
            val keyParts = key.split("-", limit = 2)
            val subKey = keyParts[0]
            val subId = keyParts[1]

            // Uses the same prefixes as subscribeTo, and an unknown prefix does nothing.
            when (subKey) {
                "observeRobotStatusDescriptor" -> useCase.unsubscribeRobotStatusObservers(subId)
                "observeDockStatusDescriptor" -> useCase.unsubscribeDockStatusObservers(subId)
                else -> {}
            }
        }
    }

    private var gson: Gson

    /**
     * Each instance builds its own Gson, with deserializers for the result, its nested view state
     * and gauge descriptors.
     */
    init {
        val builder = GsonBuilder()
        builder.registerTypeAdapter(ProductStatusResult::class.java, ProductStatusResultDeserializer())
        builder.registerTypeAdapter(ProductStatusComponentViewState::class.java, ProductStatusComponentViewStateDeserializer())
        builder.registerTypeAdapter(GaugeDescriptor::class.java, GaugeDescriptorDeserializer())
        gson = builder.create()
    }

    suspend fun buildAndSendSkipCommand(assetId: String): Result<Boolean> {
        return UseCaseWrapper.callAndConvertToNativeResult {
            useCase.buildAndSendSkipCommand(assetId)
        }
    }

    fun observeRobotStatusDescriptor(assetId: String): Flow<ProductStatusResult> {
        // The key prefix must match one that SubscriptionWrapper recognizes, or nothing is
        // subscribed; mapNotNull then drops items whose getOrNull() returns null.
        return stateFlowStore.getFlow("observeRobotStatusDescriptor-$assetId"){
            gson.fromJson(it, ProductStatusResult::class.java)
        }.mapNotNull { it.getOrNull() }
    }

    fun observeDockStatusDescriptor(assetId: String): Flow<ProductStatusResult> {
        return stateFlowStore.getFlow("observeDockStatusDescriptor-$assetId"){
            gson.fromJson(it, ProductStatusResult::class.java)
        }.mapNotNull { it.getOrNull() }
    }

    /**
     * Companion initializers run once when the class is first initialized, so locateUseCase()
     * resolves the use case a single time for all instances.
     */
    private companion object UseCaseWrapper : TransitionalUseCaseWrapper<RobotStatusViewCallbackUseCase> {
        val LOG_TAG: String = "RobotStatusReducer"

        override val locatorName: String = "RobotStatusViewCallbackUseCase"

        override val useCase: RobotStatusViewCallbackUseCase = locateUseCase()

        /**
         * Declared after useCase, so declaration order puts the located use case in place before
         * the store exists; the lambda supplies SubscriptionWrapper instances to the store.
         */
        val stateFlowStore: FlowStore = FlowStore(LOG_TAG){ SubscriptionWrapper() }
    }
}
