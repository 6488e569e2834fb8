package com.ixvetix.awsservices.iot

import org.eclipse.paho.client.mqttv3.IMqttMessageListener
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Which sessions of one broker client wait for or hold a subscription to a topic filter. Only the
 * first session's subscribe reaches the broker: it stays pending until the broker confirms it,
 * then becomes active; later sessions join the pending or active ones. Each session keeps its own
 * message listener, and every message on the topic goes to all of them.
 */
internal class SubscriptionsProxy {

    private val pending = HashMap<String, LinkedHashMap<String, IMqttMessageListener?>>()
    private val active = HashMap<String, LinkedHashMap<String, IMqttMessageListener?>>()

    @Synchronized
    fun hasPendingSubscriptions(topicFilter: String): Boolean = !pending[topicFilter].isNullOrEmpty()

    @Synchronized
    fun hasActiveSubscriptions(topicFilter: String): Boolean = !active[topicFilter].isNullOrEmpty()

    @Synchronized
    fun addPendingSubscription(topicFilter: String, sessionKey: String, messageListener: IMqttMessageListener?) {
        pending.getOrPut(topicFilter) { LinkedHashMap() }[sessionKey] = messageListener
    }

    @Synchronized
    fun addActiveSubscription(topicFilter: String, sessionKey: String, messageListener: IMqttMessageListener?) {
        active.getOrPut(topicFilter) { LinkedHashMap() }[sessionKey] = messageListener
    }

    /**
     * Makes the pending subscriptions active; returns the first session key, or null when none
     * waits (for example after an unsubscribe).
     */
    @Synchronized
    fun confirmSubscription(topicFilter: String): String? {
        val sessionKeys = pending.remove(topicFilter) ?: return null
        sessionKeys.forEach { (sessionKey, messageListener) -> addActiveSubscription(topicFilter, sessionKey, messageListener) }
        return sessionKeys.keys.firstOrNull()
    }

    /**
     * Drops the pending subscriptions; returns the first session key, or null when none waits.
     */
    @Synchronized
    fun removePendingSubscription(topicFilter: String): String? = pending.remove(topicFilter)?.keys?.firstOrNull()

    @Synchronized
    fun removePendingSubscription(topicFilter: String, sessionKey: String) {
        pending[topicFilter]?.remove(sessionKey)
    }

    @Synchronized
    fun removeActiveSubscription(topicFilter: String, sessionKey: String) {
        active[topicFilter]?.remove(sessionKey)
    }

    /**
     * Hands a message on the topic to the listener of each session waiting for or holding it.
     */
    fun messageArrived(topicFilter: String, topic: String, message: MqttMessage) {
        val messageListeners = synchronized(this) { pending[topicFilter].orEmpty().values + active[topicFilter].orEmpty().values }
        messageListeners.forEach { it?.messageArrived(topic, message) }
    }
}
