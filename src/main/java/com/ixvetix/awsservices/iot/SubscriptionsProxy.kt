package com.ixvetix.awsservices.iot

/**
 * Which sessions of one broker client wait for or hold a subscription to a topic filter. Only the
 * first session's subscribe reaches the broker: it stays pending until the broker confirms it,
 * then becomes active; later sessions join the active ones.
 */
internal class SubscriptionsProxy {

    private val pending = HashMap<String, String>()
    private val active = HashMap<String, LinkedHashSet<String>>()

    @Synchronized
    fun hasPendingSubscriptions(topicFilter: String): Boolean = pending.containsKey(topicFilter)

    @Synchronized
    fun hasActiveSubscriptions(topicFilter: String): Boolean = !active[topicFilter].isNullOrEmpty()

    @Synchronized
    fun addPendingSubscription(topicFilter: String, sessionKey: String) {
        pending[topicFilter] = sessionKey
    }

    @Synchronized
    fun addActiveSubscription(topicFilter: String, sessionKey: String) {
        active.getOrPut(topicFilter) { LinkedHashSet() }.add(sessionKey)
    }

    /**
     * Makes the pending subscription active; returns its session key, or null when none waits
     * (for example after an unsubscribe).
     */
    @Synchronized
    fun confirmSubscription(topicFilter: String): String? {
        val sessionKey = pending.remove(topicFilter) ?: return null
        addActiveSubscription(topicFilter, sessionKey)
        return sessionKey
    }

    /**
     * Drops the pending subscription; returns its session key, or null when none waits.
     */
    @Synchronized
    fun removePendingSubscription(topicFilter: String): String? = pending.remove(topicFilter)

    @Synchronized
    fun removeActiveSubscription(topicFilter: String) {
        active.remove(topicFilter)
    }
}
