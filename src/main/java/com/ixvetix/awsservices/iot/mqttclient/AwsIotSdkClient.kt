/*
 * Wraps the AWS IoT SDK MQTT manager behind the AwsMqttClient interface and connects with a custom
 * authorizer token and signature. connect validates its input, marks the client as connecting
 * under syncObject and lets the SDK report progress to handleConnectRequest. That method updates
 * the connection flags and forwards each status to the callback given at construction.
 * publishToTopic, subscribeToTopic and unsubscribe act only while isConnected() is true and
 * otherwise just log. disconnect sets disconnectRequested, which makes isConnected() and
 * isConnecting() report false at once, and drops the manager so the next connect builds a new one.
 */
package com.ixvetix.awsservices.iot.mqttclient

import com.amazonaws.AmazonClientException
import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.amazonaws.mobileconnectors.iot.AWSIotMqttSubscriptionStatusCallback
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log

import org.eclipse.paho.client.mqttv3.IMqttActionListener
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage

@Suppress("CanBeParameter")
class AwsIotSdkClient constructor(
    private val connectionStatusCallback: AwsMqttClient.ConnectionStatusCallback
) : AwsMqttClient {

    private val LOG_TAG: String = "AwsIotSdkClient"
    private val log: ILogger = Log.getGlobalLogger()

    private var awsIotMqttManager: AWSIotMqttManager? = null
    /**
     * Default broker host, replaced by the URL passed to connect.
     */
    private var brokerUrl: String = "data.iot.us-east-1.amazonaws.com"
    private var clientId: String = ""

    /**
     * These three flags are read and written under syncObject, because they are changed both by
     * the public calls and by the SDK status callback.
     */
    private var isConnected: Boolean = false
    private var isConnectingState: Boolean = false
    private var disconnectRequested: Boolean = false

    private val syncObject = Any()

    @Throws(MqttException::class)
    override fun connect(
        iotBrokerUrl: String?,
        iotClientId: String?,
        iotAuthorizerName: String?,
        iotSignature: String?,
        iotToken: String?,
        hostName: String?
    ) {

        // Every authorizer value except hostName must be non-empty; hostName is not used by this
        // client.
        if (iotBrokerUrl.isNullOrEmpty() || iotClientId.isNullOrEmpty() || iotAuthorizerName.isNullOrEmpty() || iotSignature.isNullOrEmpty() || iotToken.isNullOrEmpty()) {
            throw MqttException(Exception("Invalid custom IoT authorizer parameters supplied"))
        }

        brokerUrl = iotBrokerUrl
        clientId = iotClientId

        // The check and the flag change share one lock, so a second connect made while one is in
        // progress returns early. A pending disconnect request is cleared here, because it would
        // otherwise make isConnecting() report false.
        synchronized(syncObject) {
            if (isConnecting()) {
                log.d(LOG_TAG, String.format("<%s> Connection already in progress, skipping duplicate connect", clientId))
                return
            }

            disconnectRequested = false
            isConnectingState = true
        }

        // The manager is reused across connects until disconnect clears it.
        if (awsIotMqttManager == null) awsIotMqttManager = AWSIotMqttManager(clientId, brokerUrl)

        // Disabling aws auto-reconnect.
        awsIotMqttManager?.setAutoReconnect(false)

        // Purge all messages which are received during offline time.
        awsIotMqttManager?.isCleanSession = true

        // The SDK reports its status through this lambda. Auto-reconnect is off, so Reconnecting
        // is not expected.
        awsIotMqttManager?.connect("x-irobot-auth", iotToken, iotSignature, iotAuthorizerName) { status, throwable ->
            handleConnectRequest(status, throwable)
        }
    }

    @Throws(MqttException::class)
    override fun disconnect() {

        // A second disconnect before a new connect returns early. The flag is cleared again by
        // connect or by a ConnectionLost status.
        synchronized(syncObject) {

            if (disconnectRequested) {
                log.d(LOG_TAG, String.format("<%s> Client disconnect is already requested", clientId))
                return
            }

            log.d(LOG_TAG, String.format("<%s> Disconnect requested", clientId))

            disconnectRequested = true

            isConnectingState = false

            // Errors whose MQTT reason code says the client is already disconnected, disconnecting
            // or closed are ignored. Other MQTT errors are rethrown as they are, and non-MQTT
            // causes are wrapped in MqttException.
            try {
                awsIotMqttManager?.disconnect()
            } catch (e : AmazonClientException) {
                if (e.cause is MqttException) {
                    val reasonCode = (e.cause as MqttException).reasonCode
                    // Client already disconnected, disconnecting or closed: just ignore it
                    when (reasonCode) {
                        MqttException.REASON_CODE_CLIENT_ALREADY_DISCONNECTED.toInt(),
                        MqttException.REASON_CODE_CLIENT_DISCONNECTING.toInt(),
                        MqttException.REASON_CODE_CLIENT_CLOSED.toInt() -> {}
                        else -> throw e.cause as MqttException
                    }
                } else {
                    throw MqttException(e.cause)
                }
            }
            finally {
                // Runs even when an error is rethrown, so a later connect always starts with a
                // fresh manager.
                awsIotMqttManager = null
            }
        }
    }

    override fun publishToTopic(topicName: String?, payload: String?, qos: Int, publishCallback: IMqttActionListener?) {

        // When not connected the call only logs, and publishCallback is never invoked.
        val connected = isConnected()

        when {
            !connected -> {
                log.d(LOG_TAG, String.format("ClientId: %s is not connected, unable to publish",  clientId))
            }
            connected -> {
                // The SDK delivery status is mapped to the Paho listener: Success calls onSuccess
                // and Fail calls onFailure with the throwable. No action token is passed.
                awsIotMqttManager?.publishString(payload, topicName, convertQos(qos), { status, userData, throwable ->
                    when (status) {
                        AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Success -> {
                            publishCallback?.onSuccess(null)
                        }
                        AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail -> {
                            publishCallback?.onFailure(null, throwable)
                        }
                    }
                }, null)

            }
        }
    }

    override fun subscribeToTopic(
        topicFilter: String?,
        qos: Int,
        actionListener: IMqttActionListener?,
        subscriptionCallback: IMqttMessageListener?)
    {
        val connected = isConnected()

        when {
            connected -> {
                // Subscription status goes to actionListener. Each incoming payload is wrapped in
                // a new MqttMessage before it reaches subscriptionCallback.
                awsIotMqttManager?.subscribeToTopic(
                    topicFilter,
                    convertQos(qos),
                    object : AWSIotMqttSubscriptionStatusCallback {
                        override fun onSuccess() {
                            actionListener?.onSuccess(null)
                        }

                        override fun onFailure(exception: Throwable?) {
                            actionListener?.onFailure(null, exception)
                        }
                    },
                    { topic, payload ->
                        subscriptionCallback?.messageArrived(topic, MqttMessage(payload))
                    }
                )
            }
            !connected -> {
                log.d(LOG_TAG, String.format("ClientId: %s is not connected, unable to subscribe",  clientId))
            }
        }
    }

    override fun unsubscribe(topicFilter: String?) {

        val connected = isConnected()

        when {
            connected -> {
                // Exceptions from the SDK are logged and not propagated, so callers get no signal
                // that the unsubscribe failed.
                try {
                    awsIotMqttManager?.unsubscribeTopic(topicFilter)
                }
                catch (e : Exception) {
                    log.e(LOG_TAG, String.format("ClientId: %s exception during unsubscribe", clientId), e)
                }
            }
            !connected -> {
                log.d(LOG_TAG, String.format("ClientId: %s is not connected, unable to unsubscribe",  clientId))
            }
        }
    }

    override fun isConnected(): Boolean {
        synchronized(syncObject) {
            // A requested disconnect overrides the stored flag until the SDK reports
            // ConnectionLost or connect is called again.
            if (disconnectRequested) return false
            return isConnected
        }
    }

    override fun isConnecting(): Boolean {
        synchronized(syncObject) {
            if (disconnectRequested) return false
            return isConnectingState
        }
    }

    /**
     * Values other than 0 and 1 fall back to QOS0; for example, qos 2 becomes QOS0.
     */
    private fun convertQos(qos: Int): AWSIotMqttQos {

        return when (qos) {
            0 -> AWSIotMqttQos.QOS0
            1 -> AWSIotMqttQos.QOS1
            else -> AWSIotMqttQos.QOS0
        }
    }

    private fun handleConnectRequest(status: AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus, throwable: Throwable?) {

        val message = String.format("ClientId: %s, AWS iot connect status: %s, url: %s", clientId, status.name, brokerUrl)
        if (throwable != null) {
            log.d(LOG_TAG, message, throwable)
        }
        else {
            log.d(LOG_TAG, message)
        }

        // Flags are changed under the lock, but the status callback runs outside it.
        when (status) {
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting -> {
                synchronized (syncObject) {
                    isConnected = false
                    isConnectingState = true
                }
                connectionStatusCallback.onConnectionStatusChanged(AwsMqttClient.ConnectionStatus.Connecting, throwable)
            }

            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected -> {
                synchronized (syncObject) {
                    isConnected = true
                    isConnectingState = false
                }
                connectionStatusCallback.onConnectionStatusChanged(AwsMqttClient.ConnectionStatus.Connected, throwable)
            }

            // Reaching this branch throws IllegalArgumentException from require.
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting -> {
                // State is not expected, auto re-connect is disabled
                require(false) { "State is not expected, auto re-connect is disabled" }
            }

            // Clearing disconnectRequested here lets isConnected() and isConnecting() report the
            // stored flags again.
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost -> {
                synchronized (syncObject) {
                    isConnected = false
                    isConnectingState = false
                    disconnectRequested = false
                }
                // A throwable is reported as ConnectionLost; without one the status is reported as
                // Disconnected.
                val connectionStatus = if (throwable != null)  { AwsMqttClient.ConnectionStatus.ConnectionLost } else { AwsMqttClient.ConnectionStatus.Disconnected }
                connectionStatusCallback.onConnectionStatusChanged(connectionStatus, throwable)
            }
        }
    }
}
