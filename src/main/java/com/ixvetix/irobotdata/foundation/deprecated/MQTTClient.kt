package com.ixvetix.irobotdata.foundation.deprecated

import kotlinx.coroutines.flow.Flow

/** Sends and receives MQTT messages through the network. */
interface MQTTClient {

    /**
     * Configures the client using an MQTT [configuration].
     */
    suspend fun configure(configuration: Any)

    /**
     * Publishes a [payload] to the specified [topicName].
     */
    suspend fun publish(topicName: String, payload: String, assetId: String? = null): Result<Unit>

    /**
     * Subscribes to an MQTT topic filter, e.g. `iot/device/+/data`.
     *
     * @param topicFilter Topic filter
     * @param assetId Optional asset id.
     */
    fun subscribe(topicFilter: String, assetId: String? = null): Flow<ByteArray>

    /**
     * Subscribes to an MQTT topic built from the given arguments.
     */
    fun subscribe(
        topicPrefixType: MQTTTopicPrefixType,
        topicPath: String,
        assetId: String
    ): Flow<ByteArray>

    /** Publishes bytes into [topic]. */
    suspend fun publish(data: ByteArray, topic: String)

    /** Observes MQTT messages. */
    suspend fun observe(topic: String): Flow<ByteArray>
}
