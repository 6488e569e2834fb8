/*
 * Builds the "account gigya response" analytics event through chained setters. Each setter adds
 * one named property to the inherited propertyBuilder and returns the same builder. Instances come
 * only from create(), and track() in the base class sends the event.
 */
package com.ixvetix.core.platform.utils

class AccountGigyaRequestAnalyticsBuilder private constructor() : AnalyticsBuilder("account gigya response") {
    companion object {
        /**
         * Create new builder with initial analytics event setup.
         */
        @JvmStatic
        fun create(): AccountGigyaRequestAnalyticsBuilder {
            return AccountGigyaRequestAnalyticsBuilder()
        }
    }

    fun api(api: String): AccountGigyaRequestAnalyticsBuilder {
        propertyBuilder.addString("api", api)
        return this
    }

    fun domain(url: String?): AccountGigyaRequestAnalyticsBuilder {
        // A null url adds no domain property, so the event carries that key only when a value is
        // given.
        if (url != null) {
            propertyBuilder.addString("domain", url)
        }
        return this
    }

    fun errorCode(errorCode: Int): AccountGigyaRequestAnalyticsBuilder {
        // This is stored as an int property, while every other setter here stores a string.
        propertyBuilder.addInt("error code", errorCode)
        return this
    }

    fun errorMessage(message: String): AccountGigyaRequestAnalyticsBuilder {
        propertyBuilder.addString("error message", message)
        return this
    }

    fun refreshReason(reason: String): AccountGigyaRequestAnalyticsBuilder {
        propertyBuilder.addString("refresh reason", reason)
        return this
    }

    /**
     * Request name
     */
    fun request(requestName: String): AccountGigyaRequestAnalyticsBuilder {
        propertyBuilder.addString("request", requestName)
        return this
    }
}
