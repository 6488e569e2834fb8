package com.ixvetix.irobotdata.foundation.http

/**
 * Cache policy for storing offline/network retrieved data
 */
enum class CachePolicy {
    /**
     * Retrieve data from ther server and overrites data in the cache
     */
    SERVER,

    /**
     * Retrieve data from the cache if available, if not fetch that data from
     * the server and stores the result in the cache.
     */
    CACHE,

    /**
     * Retrieve data from the disk, if available. If not, retrieve from server and store on disk.
     */
    DISK
}
