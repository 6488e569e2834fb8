/*
 * Pairs each environment with a short code string, which builds a discovery URL and lets callers
 * look an environment up by that code.
 */
package com.ixvetix.irobotdata.foundation.models

import java.net.URL

enum class NetworkEnvironment(val value: String) {
    PRODUCTION("prod"),
    STAGING("stage"),
    INT_TEST("int-test"),
    SANDBOX4("eng-sand-04.test"),
    TEST_EQUAL("test-qual.test");

    @Deprecated("Implement url on client side as needed")
    val url: URL
        get() {
            // For example, STAGING puts "stage" into the host name; a new URL is built on every
            // read.
            val urlString = "https://disc-${this.value}.iot.cloud.example/v1/discover/endpoints?country_code=US"
            return URL(urlString)
        }

    companion object {
        /**
         * Scans the values in order, comparing codes exactly and case-sensitively; it returns null
         * when nothing matches.
         */
        public fun fromString(value: String): NetworkEnvironment? {
            for (environment in NetworkEnvironment.values()) {
                if (environment.value == value) {
                    return environment
                }
            }
            return null
        }
    }
}
