/*
 * Declares suspending MQTT operations: configuring with an untyped value, publishing bytes to a
 * topic, and observing a topic as a byte stream.
 */
package com.ixvetix.irobotdata.foundation.mqtt

import kotlinx.coroutines.flow.Flow

interface MQTTClient {

    suspend fun configure(configuration: Any)

    suspend fun publish(data: ByteArray, topic: String)

    suspend fun observe(topic: String): Flow<ByteArray>

}
