/*
 * Pairs one MQTT client with two proxies and forwards bookkeeping calls to them. The client is
 * built with the shared status proxy, so the connection status changes it reports reach every
 * callback registered here under a session key. Subscription state is kept per topic filter and
 * session key in two stages, pending and active. Incoming messages are routed by topic filter
 * through the subscriptions proxy.
 */
package com.ixvetix.awsservices.iot

import com.ixvetix.awsservices.iot.mqttclient.AwsIotSdkClient
import com.ixvetix.awsservices.iot.mqttclient.AwsMqttClient
import com.ixvetix.awsservices.iot.mqttclient.AwsMqttWebsocketClient
import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttMessage

class ClientAdapter(shouldOverrideHostname: Boolean) {

    private val statusCallbackProxy = ConnectionStatusCallbackProxy()
    private val subscriptionsProxy = SubscriptionsProxy()

    /**
     * The websocket client is chosen only when the hostname is to be overridden; otherwise the
     * SDK-based client is used. Both get the same status proxy.
     */
    val client: AwsMqttClient = if (shouldOverrideHostname) {
        AwsMqttWebsocketClient(statusCallbackProxy)
    }
    else {
        AwsIotSdkClient(statusCallbackProxy)
    }

    fun addCallback(sessionKey: String, connectionStatusCallback: AwsMqttClient.ConnectionStatusCallback) {
        statusCallbackProxy.addCallback(sessionKey, connectionStatusCallback)
    }

    fun hasCallbacks(): Boolean {
        // True once at least one session callback is registered.
        return !statusCallbackProxy.isEmpty()
    }

    fun removeCallback(sessionKey: String) {
        statusCallbackProxy.removeCallback(sessionKey)
    }

    fun hasPendingSubscriptions(topicFilter: String): Boolean {
        return subscriptionsProxy.hasPendingSubscriptions(topicFilter)
    }

    fun hasActiveSubscriptions(topicFilter: String): Boolean {
        return subscriptionsProxy.hasActiveSubscriptions(topicFilter)
    }

    fun addPendingSubscription(topicFilter: String, sessionKey: String, messageListener: IMqttMessageListener?) {
        subscriptionsProxy.addPendingSubscription(topicFilter, sessionKey, messageListener)
    }

    fun addActiveSubscription(topicFilter: String, sessionKey: String, messageListener: IMqttMessageListener?) {
        subscriptionsProxy.addActiveSubscription(topicFilter, sessionKey, messageListener)
    }

    fun messageArrived(topicFilter: String, topic: String, message: MqttMessage) {
        subscriptionsProxy.messageArrived(topicFilter, topic, message)
    }

    fun confirmSubscription(topicFilter: String): String? {
        return subscriptionsProxy.confirmSubscription(topicFilter)
    }

    /**
     * This overload works on the filter alone and returns a String or null from the proxy. The
     * next one also takes a session key and returns nothing.
     */
    fun removePendingSubscription(topicFilter: String): String? {
        return subscriptionsProxy.removePendingSubscription(topicFilter)
    }

    fun removePendingSubscription(topicFilter: String, sessionKey: String) {
        subscriptionsProxy.removePendingSubscription(topicFilter, sessionKey)
    }

    fun removeActiveSubscription(topicFilter: String, sessionKey: String) {
        subscriptionsProxy.removeActiveSubscription(topicFilter, sessionKey)
    }
}
