package com.ixvetix.irobotdata.maps.internal.helpers

/**
 * Keeps at most [capacity] entries; adding one more drops the least recently used.
 */
class LRUCache<K, V>(private val capacity: Int) {
    private val entries = object : LinkedHashMap<K, V>(capacity, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > capacity
    }

    @Synchronized
    operator fun get(key: K): V? = entries[key]

    @Synchronized
    operator fun set(key: K, value: V) {
        entries[key] = value
    }
}
