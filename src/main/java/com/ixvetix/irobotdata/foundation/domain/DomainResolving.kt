package com.ixvetix.irobotdata.foundation.domain

/**
 * Implement vendor to classify domains according to Http request patterns.
 */
interface DomainResolving {
    /**
     * Resolves a given domain into its URL string.
     */
    fun resolve(domain: Domain): String
}
