package com.ixvetix.awsservices.iot

/**
 * Which sessions of one broker client wait for or hold a subscription to a topic filter. Only the
 * first session's subscribe reaches the broker: it stays pending until the broker confirms it,
 * then becomes active; later sessions join the pending or active ones.
 */
internal class SubscriptionsProxy {

    private val pending = HashMap<String, LinkedHashSet<String>>()
    private val active = HashMap<String, LinkedHashSet<String>>()

    @Synchronized
    fun hasPendingSubscriptions(topicFilter: String): Boolean = !pending[topicFilter].isNullOrEmpty()

    @Synchronized
    fun hasActiveSubscriptions(topicFilter: String): Boolean = !active[topicFilter].isNullOrEmpty()

    @Synchronized
    fun addPendingSubscription(topicFilter: String, sessionKey: String) {
        pending.getOrPut(topicFilter) { LinkedHashSet() }.add(sessionKey)
    }

    @Synchronized
    fun addActiveSubscription(topicFilter: String, sessionKey: String) {
        active.getOrPut(topicFilter) { LinkedHashSet() }.add(sessionKey)
    }

    /**
     * Makes the pending subscriptions active; returns the first session key, or null when none
     * waits (for example after an unsubscribe).
     */
    @Synchronized
    fun confirmSubscription(topicFilter: String): String? {
        val sessionKeys = pending.remove(topicFilter) ?: return null
        sessionKeys.forEach { addActiveSubscription(topicFilter, it) }
        return sessionKeys.firstOrNull()
    }

    /**
     * Drops the pending subscriptions; returns the first session key, or null when none waits.
     */
    @Synchronized
    fun removePendingSubscription(topicFilter: String): String? = pending.remove(topicFilter)?.firstOrNull()

    @Synchronized
    fun removePendingSubscription(topicFilter: String, sessionKey: String) {
        pending[topicFilter]?.remove(sessionKey)
    }

    @Synchronized
    fun removeActiveSubscription(topicFilter: String, sessionKey: String) {
        active[topicFilter]?.remove(sessionKey)
    }
}
