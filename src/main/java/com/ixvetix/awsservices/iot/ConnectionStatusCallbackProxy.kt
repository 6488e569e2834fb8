package com.ixvetix.awsservices.iot

import com.ixvetix.awsservices.iot.mqttclient.AwsMqttClient

/**
 * The one status callback a broker client reports to; passes each status change on to the
 * callback of every session that shares the client.
 */
internal class ConnectionStatusCallbackProxy : AwsMqttClient.ConnectionStatusCallback {

    private val callbacks = LinkedHashMap<String, AwsMqttClient.ConnectionStatusCallback>()

    @Synchronized
    fun addCallback(sessionKey: String, callback: AwsMqttClient.ConnectionStatusCallback) {
        callbacks[sessionKey] = callback
    }

    @Synchronized
    fun removeCallback(sessionKey: String) {
        callbacks.remove(sessionKey)
    }

    @Synchronized
    fun isEmpty(): Boolean = callbacks.isEmpty()

    override fun onConnectionStatusChanged(status: AwsMqttClient.ConnectionStatus, cause: Throwable?) {
        // A copy, so a callback may add or remove sessions while being told.
        val receivers = synchronized(this) { ArrayList(callbacks.values) }
        receivers.forEach { it.onConnectionStatusChanged(status, cause) }
    }
}
