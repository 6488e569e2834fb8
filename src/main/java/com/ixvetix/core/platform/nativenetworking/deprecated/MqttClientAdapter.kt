package com.ixvetix.core.platform.nativenetworking.deprecated

import com.ixvetix.core.RegistryService
import com.ixvetix.core.ServiceDiscoveryData
import com.ixvetix.awsservices.iot.AwsIotBrokerConnectionProxy
import com.ixvetix.awsservices.iot.mqttclient.AwsMqttClient.ConnectionStatus
import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.authentication.AwsCredentialsService
import com.ixvetix.irobotdata.foundation.deprecated.MQTTClient
import com.ixvetix.irobotdata.foundation.deprecated.MQTTTopicPrefixType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine
import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * An asset id selects that asset's data; without one, app data for the stored country code is
 * used.
 */
fun getServiceDiscoveryData(assetId: String?): ServiceDiscoveryData {
  val appUIService = RegistryService.getInstance().applicationUIService
  var serviceDiscoveryData = if (appUIService != null) {
    if (assetId != null) {
      appUIService.getServiceDiscoveryData(assetId)
    } else {
      val serviceData = appUIService.serviceData
      if (serviceData != null) {
        appUIService.getAppServiceDiscoveryData(serviceData.countryCode)
      } else {
        null
      }
    }
  } else {
    null
  }
  // Throws when the UI service, stored service data or lookup result is missing.
  return serviceDiscoveryData ?: throw MqttClientAdapterError.NoServiceDiscoveryDataError()
}


// /**
//  * An abstraction used to facilitate MQTT communications.
//  */
class MqttClientAdapter : MQTTClient {

    companion object {
        const val TAG = "MqttClientAdapter"
        /**
         * This is the MQTT at-least-once level.
         */
        const val CLIENT_QOS = 1;

        const val assetThingsTemplate = "/things/%s/" //0 asset id
    }

    // /**
    //  * `@property` mqttClientProxy the AWS implementation of an MQTT client.
    //  * `@property` clientKey the connection identifier for the MQTT client.
    //  * `@property` sessionKey session identifier.
    //  */
    private data class MqttClientContext(
        val mqttClientProxy: AwsIotBrokerConnectionProxy,
        val clientKey: String,
        val sessionKey: String
    ) {

        companion object {


            /**
             * Every exception, including missing discovery data, is returned as a failed Result
             * instead of being thrown.
             */
            fun create(assetId: String?): Result<MqttClientContext> {
                return try {
                    val discoveryData = getServiceDiscoveryData(assetId)
                    val mqttBrokerUrl: String? = discoveryData.iotServiceUrl
                    val clientId: String? = discoveryData.iotClientId

                    if (mqttBrokerUrl.isNullOrEmpty() || clientId.isNullOrEmpty()) {
                        throw MqttClientAdapterError.NoIotServiceDiscoveryDataError()
                    }

                    // Without an asset id the Cognito identity is used
                    val userId = assetId ?: run {
                        // With no asset id, the Cognito id stands in as the user; if there is none
                        // either, creation fails with NoIdentificationDataError.
                        AwsCredentialsService.getInstance()?.cognitoId ?: throw MqttClientAdapterError.NoIdentificationDataError()
                    }
                    // This is keyed by user and broker, so user "abc" on broker "host" gives
                    // "MqttClientAdapter::abc::host".
                    val sessionKey = "MqttClientAdapter::${userId}::${mqttBrokerUrl}"
                    // For broker "host" and client id "cid" this gives "host-cid".
                    val clientKey = "$mqttBrokerUrl-$clientId"

                    Result.success(MqttClientContext( AwsIotBrokerConnectionProxy.getInstance(),clientKey,sessionKey))
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
        }


    }

    // /**
    //  * @suppress
    //  *
    //  * Not supported by this client; only logs an error.
    //  *
    //  * @param configuration unused.
    //  */
    override suspend fun configure(configuration: Any) {
        Log.getGlobalLogger().e(TAG,"Unexpected call to MqttClientAdapter.configure() — this API should not be used.")
    }

    // /**
    //  * @suppress
    //  *
    //  * Not supported by this client; logs an error.
    //  *
    //  * @param topic unused.
    //  *
    //  * @return An empty flow.
    //  */
    override suspend fun observe(topic: String): Flow<ByteArray> {
        Log.getGlobalLogger().e(TAG,"Unexpected call to MqttClientAdapter.observe(topic) — this API should not be used.")
        return emptyFlow()
    }

    // /**
    //  * @suppress
    //  *
    //  * Not supported by this client; only logs an error.
    //  *
    //  * @param data  unused.
    //  * @param topic unused.
    //  */

    override suspend fun publish(data: ByteArray, topic: String) {
        Log.getGlobalLogger().e(TAG,"Unexpected call to MqttClientAdapter.publish(ByteArray) — this API should not be used.")
    }


    // /**
    //  * Publishes a string payload to a topic.
    //  *
    //  * @param topicName Name of the topic to publish into.
    //  * @param payload   String to be sent.
    //  * @param assetId   string representing the robot asset id to pubish to. (optional).
    //  */
    override suspend fun publish(topicName: String, payload: String, assetId: String?): Result<Unit> = withContext(Dispatchers.IO) {
        // The continuation is resumed only from the publish listener or the catch block, so the
        // call suspends until the broker reports the outcome.
        suspendCoroutine<Result<Unit>> { continuation: Continuation<Result<Unit>> ->
            try {
                val clientContext = MqttClientContext .create(assetId).getOrThrow();

                // Publishing never connects by itself, so the client key must already have a valid
                // connection.
                if (!clientContext.mqttClientProxy.isConnectionValid(clientContext.clientKey)) {
                    throw MqttClientAdapterError.NotConnectedError()
                }

                clientContext.mqttClientProxy.publishToTopic(clientContext.clientKey, clientContext.sessionKey, topicName, payload, CLIENT_QOS, object : IMqttActionListener {
                    override fun onSuccess(asyncActionToken: IMqttToken?) {
                        continuation.resumeWith(Result.success(Result.success( Unit)))
                    }

                    override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable) {
                        // The outer success resumes the coroutine normally, so a failed publish
                        // comes back as a failed Result rather than as a thrown exception.
                        continuation.resumeWith(Result.success(Result.failure(MqttClientAdapterError.PublishFailureError(exception))))
                    }

                })

                Result.success( Unit)
            } catch (e: Throwable) {
                // Errors from context creation, including a missing connection, are returned as a
                // failed Result in the same way.
                continuation.resumeWith(Result.success(Result.failure(e)))
            }
        }

    }

    // /**
    //  * Subscribes to the given topic.
    //  *
    //  * @param topicFilter  String to specify the topic filter to subscribe to.
    //  * @param assetId      Asset ID of the asset to subscribe to (optional).
    //  *
    //  * @return The flow of messages for the topic in bytes.
    //  */
    override fun subscribe(topicFilter: String, assetId: String?): Flow<ByteArray> {
        // Errors raised while setting up the subscription end the flow with that error instead of
        // throwing to the caller.
        return callbackFlow {

            try {
                val mqttClientContext = MqttClientContext.create(assetId).getOrThrow()

                if (!mqttClientContext.mqttClientProxy.isConnectionValid(mqttClientContext.clientKey)) {
                    throw MqttClientAdapterError.NotConnectedError()
                }

                mqttClientContext.mqttClientProxy.connect(
                    mqttClientContext.clientKey,
                    mqttClientContext.sessionKey,
                    ""
                    ,"","","","","",) { connectionStatus, error ->

                    Log.getAssetLogger(assetId).d(TAG,"Connection status changed `$connectionStatus` for topic '$topicFilter'")

                    // Only Disconnected and ConnectionLost end the flow. Disconnected ends it
                    // normally and ConnectionLost ends it with the error. The other states keep it
                    // open.
                    when (connectionStatus) {
                        ConnectionStatus.Connected -> {

                        }

                        ConnectionStatus.Disconnected -> {
                            close()
                        }

                        ConnectionStatus.ConnectionLost -> {
                            close(error)
                        }

                        ConnectionStatus.Connecting -> {

                        }

                        ConnectionStatus.Reconnecting -> {

                        }
                    }
                }

                mqttClientContext.mqttClientProxy.subscribeToTopic(
                    mqttClientContext.clientKey,
                    mqttClientContext.sessionKey,
                    topicFilter,
                    CLIENT_QOS, object:IMqttActionListener {
                        override fun onSuccess(asyncActionToken: IMqttToken?) {
                            Log.getAssetLogger(assetId).d(TAG,"subscribed to topic: $topicFilter")

                        }

                        override fun onFailure(asyncActionToken: IMqttToken?, exception: Throwable?) {
                            Log.getAssetLogger(assetId).e(TAG,"Failed to subscribe to topic '$topicFilter': ${exception?.message}")
                            close(exception)
                        }

                    }) {topic: String?, data: MqttMessage? ->
                    if (data != null) {
                        data.payload?.let {
                            // trySend does not suspend inside the broker callback, so a message
                            // the channel refuses is logged and dropped.
                            trySend(it).apply{
                                if(isFailure){
                                    exceptionOrNull().let { e->
                                        Log.getAssetLogger(assetId).e(TAG,"Failed to send message to channel received on topic '${topic}'")
                                    }

                                }
                            }
                        }
                    }

                }


                // This keeps the flow alive until the collector cancels or close() is called, and
                // only then unsubscribes and disconnects.
                awaitClose  {
                    Log.getAssetLogger(assetId).d(TAG,"unsubscribed from topic: $topicFilter")
                    mqttClientContext.mqttClientProxy.unsubscribe(mqttClientContext.clientKey, mqttClientContext.sessionKey, topicFilter)

                    // TODO: Figure out a way to close inside the clientKey so we don't create a new connection every single time... Or is this fine?
                    mqttClientContext.mqttClientProxy.disconnect(
                        mqttClientContext.clientKey,
                        mqttClientContext.sessionKey)
                }

            } catch (e: Throwable) {
                Log.getAssetLogger(assetId).e(TAG,"Exception thrown on subscribe attempt for topic '$topicFilter': ${e.message}")
                // The channel is closed before the block returns, which callbackFlow requires when
                // awaitClose was never reached. In this case no unsubscribe or disconnect runs.
                close(e)
            }

        }.onCompletion {
            Log.getAssetLogger(assetId).d(TAG,"Flow completed for topic '$topicFilter': ${it?.message}")
        }
            .flowOn(Dispatchers.IO)

    }


    // /**
    //  * Subscribes to the given topic.
    //  *
    //  * @param topicPrefixType  The Topic prefix with which to build the topic filter to subscribe to.
    //  * @param topicPath        String to specify "the rest" of the topic filter.
    //  * @param assetId          Asset ID of the asset to subscribe to.
    //  *
    //  * @return The flow of messages for the topic in bytes.
    //  */
    override fun subscribe(topicPrefixType: MQTTTopicPrefixType, topicPath: String, assetId: String): Flow<ByteArray> {
        // Unlike the other subscribe, this lookup runs when the method is called, so failures here
        // are thrown to the caller rather than delivered through the flow.
        val serviceDiscoveryData = getServiceDiscoveryData(assetId)
        val topicPrefix = when (topicPrefixType) {
            MQTTTopicPrefixType.iot -> serviceDiscoveryData.iotTopicPrefix
            MQTTTopicPrefixType.irbt -> serviceDiscoveryData.irbtTopicPrefix

        }

        // A null prefix throws NullPointerException and an empty one throws
        // EmptyTopicPrefixDataError.
        if (topicPrefix!!.isEmpty()) {
            throw MqttClientAdapterError.EmptyTopicPrefixDataError()
        }

        // For asset "r1" this gives "/things/r1/".
        val assetThings: String = String.format(assetThingsTemplate, assetId)
        val topicFilter = (assetThings + topicPath)

        // The full filter is prefix + "/things/r1/" + topicPath, so topicPath should not begin
        // with a slash.
        return subscribe(topicPrefix + topicFilter, assetId)
    }

}
