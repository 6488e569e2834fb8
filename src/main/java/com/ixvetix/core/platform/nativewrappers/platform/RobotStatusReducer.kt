/*
 * Turns robot status JSON from a located RobotStatusReducerUseCase into a Flow of
 * StatusContentDescriptor objects for one asset. The companion locates the use case once and holds
 * a FlowStore keyed by asset id. The store subscribes and unsubscribes through
 * SubscriptionWrapper, which forwards the key to the use case. Each instance builds its own Gson
 * with custom deserializers to parse the payloads.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.PlaybackDescriptor
import com.ixvetix.core.ResourceDescriptor
import com.ixvetix.core.RobotStatusReducerUseCase
import com.ixvetix.core.SizeDescriptor
import com.ixvetix.core.StatusAnimationSequenceDescriptor
import com.ixvetix.core.StatusAnimationTransformDescriptor
import com.ixvetix.core.StatusContentDescriptor
import com.ixvetix.core.StatusVisualMediaDescriptor
import com.ixvetix.core.platform.nativewrappers.common.FlowStore
import com.ixvetix.core.platform.nativewrappers.common.SubscriptionInterface
import com.ixvetix.core.platform.nativewrappers.common.TransitionalUseCaseWrapper
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.LocalizedStringDescriptorDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.PlaybackDescriptorDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.ResourceDescriptorDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.SizeDescriptorDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.StatusAnimationSequenceDescriptorDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.StatusAnimationTransformDescriptorDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.StatusContentDescriptorDeserializer
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.StatusVisualMediaDescriptorDeserializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

public class RobotStatusReducer {
    /**
     * Companion state is created once, on first use of the class, so every RobotStatusReducer
     * instance shares one use case and one FlowStore.
     */
    private companion object UseCaseWrapper : TransitionalUseCaseWrapper<RobotStatusReducerUseCase> {
        val LOG_TAG: String = RobotStatusReducer::class.java.simpleName
        override val locatorName: String = "RobotStatusReducerUseCase"
        override val useCase: RobotStatusReducerUseCase = locateUseCase()
        /**
         * The factory's SubscriptionWrapper reads the companion's useCase, which is declared, and
         * so initialized, before the store.
         */
        val stateFlowStore = FlowStore(LOG_TAG) { SubscriptionWrapper() }
    }

    /**
     * Built in init and captured by the parsing lambda in observeRobotStatus.
     */
    private var gson: Gson

    init {
        val gsonBuilder = GsonBuilder()
        // Gson uses each registered deserializer whenever that type is read, either at top level
        // or as a field of another object being parsed.
        gsonBuilder.registerTypeAdapter(LocalizedStringDescriptor::class.java, LocalizedStringDescriptorDeserializer());
        gsonBuilder.registerTypeAdapter(StatusContentDescriptor::class.java, StatusContentDescriptorDeserializer());
        gsonBuilder.registerTypeAdapter(StatusVisualMediaDescriptor::class.java, StatusVisualMediaDescriptorDeserializer());
        gsonBuilder.registerTypeAdapter(ResourceDescriptor::class.java, ResourceDescriptorDeserializer());
        gsonBuilder.registerTypeAdapter(PlaybackDescriptor::class.java, PlaybackDescriptorDeserializer());
        gsonBuilder.registerTypeAdapter(SizeDescriptor::class.java, SizeDescriptorDeserializer());
        gsonBuilder.registerTypeAdapter(StatusAnimationSequenceDescriptor::class.java, StatusAnimationSequenceDescriptorDeserializer());
        gsonBuilder.registerTypeAdapter(StatusAnimationTransformDescriptor::class.java, StatusAnimationTransformDescriptorDeserializer());
        // The built Gson does not pick up adapters registered on the builder later.
        gson = gsonBuilder.create()
    }

    // Failed results are dropped; only successfully parsed descriptors are emitted.
    public fun observeRobotStatus(assetId: String): Flow<StatusContentDescriptor> =
        stateFlowStore.getFlow(assetId) { json -> gson.fromJson(json, StatusContentDescriptor::class.java) }
            .mapNotNull { it.getOrNull() }

    /**
     * The asset id passed to getFlow is the key used for both subscribing and unsubscribing.
     */
    private class SubscriptionWrapper : SubscriptionInterface {
        override fun subscribeTo(key: String, callback: ObservableUseCaseJsonCallback) {
            // The store's callback goes to the use case unchanged.
            useCase.observeRobotStatus(key, callback)
        }

        override fun unsubscribeFrom(key: String) {
            // Observers are removed by key alone, since no callback is passed.
            useCase.unsubscribeRobotStatusObservers(key)
        }
    }
}
