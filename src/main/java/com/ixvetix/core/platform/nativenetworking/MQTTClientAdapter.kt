/*
 * Adapts the MQTTClient interface to a shared broker connection proxy, resolving a fresh
 * MQTTClientContext from the topic on every call. observe wraps connect, subscribe and message
 * callbacks in a callbackFlow that feeds payloads into its channel and, on close, unsubscribes and
 * then disconnects. publish suspends until the publish listener reports a result and rethrows any
 * failure to the caller.
 */
package com.ixvetix.core.platform.nativenetworking

import com.ixvetix.awsservices.iot.AwsIoTConnectorStatus
import com.ixvetix.common.logging.Log
import com.ixvetix.irobotdata.foundation.mqtt.MQTTClient
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class MQTTClientAdapter : MQTTClient {

  companion object {

    /**
     * QoS 1 is MQTT at-least-once delivery, used for both subscribing and publishing.
     */
    const val CLIENT_QOS: Int = 1
    const val TAG = "MqttClientAdapter"
  }

  /**
   * Nothing is stored here, because each call builds its connection details from the topic.
   */
  override suspend fun configure(configuration: Any) {}

  @OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
  override suspend fun observe(topic: String): Flow<ByteArray> =
      callbackFlow  {
        val logger = Log.getGlobalLogger()

        try {
          val context = MQTTClientContext.create(topic)

          // A thrown NotConnectedError reaches the catch below, which closes the flow with it.
          if (!context.mqttClientProxy.isConnectionValid(context.clientKey)) {
            throw MQTTClientAdapterError.NotConnectedError()
          }

          // Disconnected ends the flow normally, ConnectionLost ends it with the exception, and
          // every other status is only logged.
          context.mqttClientProxy.connect(context.clientKey, context.sessionKey, "", "", "", "", "", "") { status, exception ->
            logger.d(TAG, "Connection status changed `${status}` for topic '${topic}'")

            when(status) {
              AwsIoTConnectorStatus.Connecting -> {}
              AwsIoTConnectorStatus.Reconnecting -> {}
              AwsIoTConnectorStatus.Connected -> {}
              AwsIoTConnectorStatus.Disconnected -> { close() }
              AwsIoTConnectorStatus.ConnectionLost -> { close(exception); return@connect }
            }
          }

          context.mqttClientProxy.subscribeToTopic(context.clientKey, context.sessionKey, topic, CLIENT_QOS, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
              logger.d(TAG, "subscribed to topic: $topic")
            }

            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
              logger.e(TAG, "Failed to subscribe to topic '${topic}': ${exception?.message}")
              // Closing here ends the flow with the subscribe error and runs the awaitClose
              // cleanup.
              close(exception)
            }
          }) { _, message ->
            message?.payload?.let { payload ->
              val sendResult = trySend(payload)
              // trySend does not suspend, since this callback runs outside the coroutine; when the
              // buffer is full or the channel is closed, the payload is dropped and only logged.
              if (sendResult.isFailure) {
                Log.getGlobalLogger().e(TAG, "Failed to send message to channel received on topic '${topic}'")
              }
            }
          }

          // Keeps the producer suspended until the collector cancels or close is called, then
          // unsubscribes before disconnecting.
          awaitClose({
            logger.d(TAG, "unsubscribed from topic: $topic")
            context.mqttClientProxy.unsubscribe(context.clientKey, context.sessionKey, topic)
            context.mqttClientProxy.disconnect(context.clientKey, context.sessionKey)
          })
        } catch (exception: Throwable) {
          logger.e(TAG, "Exception thrown on subscribe attempt for topic '${topic}': ${exception.message}")
          // Every setup failure, including a missing context, surfaces to collectors as the flow's
          // error.
          close(exception)
        }
      }
          .onCompletion {
            val logger = Log.getGlobalLogger()
            logger.d(TAG, "Flow completed for topic '${topic}': ${it?.message}")
          }
          .flowOn(Dispatchers.IO)

  override suspend fun publish(data: ByteArray, topic: String) {
    withContext(Dispatchers.IO) {
      // Failures are carried as a Result, so getOrThrow rethrows them in the caller after
      // resumption.
      suspendCoroutine<Result<Unit>> { continuation ->
        try {
          val context = MQTTClientContext.create(topic)

          if (!context.mqttClientProxy.isConnectionValid(context.clientKey)) {
            throw MQTTClientAdapterError.NotConnectedError()
          }

          // Decodes the bytes with the platform default charset before publishing.
          val message = String(data)
          context.mqttClientProxy.publishToTopic(context.clientKey, context.sessionKey, topic, message, CLIENT_QOS, object : IMqttActionListener {
            override fun onSuccess(asyncActionToken: IMqttToken?) {
              continuation.resume(Result.success(Unit))
            }
            override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
              continuation.resume(Result.failure(MQTTClientAdapterError.PublishFailureError(exception)))
            }
          })
        } catch (error: Throwable) {
          continuation.resume(Result.failure(error))
        }
      }.getOrThrow()
    }
  }
}
