/*
 * Fake MQTT client for tests. Publish and configure do nothing. Every observe or subscribe call
 * builds a fresh cold flow over mockData, so each collector starts from the first payload.
 * Payloads are emitted 100 ms apart, and the list repeats while repeatMockData is true. A null
 * mockData gives an empty flow.
 */
package com.ixvetix.irobotdata.maps.mocks

import com.ixvetix.irobotdata.foundation.deprecated.MQTTClient
import com.ixvetix.irobotdata.foundation.deprecated.MQTTTopicPrefixType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

class MQTTMock(
) : MQTTClient {
    var mockData: List<ByteArray>? = null
    var repeatMockData: Boolean = true

    private fun List<ByteArray>.asFlow(): Flow<ByteArray> = flow {
        while (true) {
            this@asFlow.forEach { item ->
                emit(item)
                delay(100)
            }
            // An empty list stops the loop even when repeating; otherwise it would spin forever
            // without emitting or suspending.
            if (!repeatMockData || this@asFlow.isEmpty()) break
        }
    }
        .onCompletion { println ("MQTTMock Completed emitting all mock data") }

    override suspend fun publish(data: ByteArray, topic: String) {
    }

    override suspend fun observe(topic: String): Flow<ByteArray> = mockData?.asFlow() ?: flow {}

    override fun subscribe(topicFilter: String, assetId: String?): Flow<ByteArray> = mockData?.asFlow() ?: flow { }
    override fun subscribe(
        topicPrefixType: MQTTTopicPrefixType,
        topicPath: String,
        assetId: String
    ): Flow<ByteArray> = mockData?.asFlow() ?: flow { }

    override suspend fun publish(topicName: String, payload: String, assetId: String?): Result<Unit> {

        return Result.success(Unit)
    }

    override suspend fun configure(configuration: Any) {
    }

}
