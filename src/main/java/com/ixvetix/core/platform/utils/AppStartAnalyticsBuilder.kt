package com.ixvetix.core.platform.utils

/**
 * Class to track application start event. Different event properties.
 */
class AppStartAnalyticsBuilder private constructor() : AnalyticsBuilder("app start") {
    companion object {
        /**
         * Create new builder with initial analytics event setup.
         */
        @JvmStatic
        fun create(): AppStartAnalyticsBuilder {
            return AppStartAnalyticsBuilder()
        }
    }

    /**
     * Retry count.
     */
    fun retryCount(count: Int): AppStartAnalyticsBuilder {
        // The count is sent under the key "attempt", not "retry count".
        propertyBuilder.addInt("attempt", count)
        return this
    }

    /**
     * Current screen name.
     */
    fun screenName(screenName: String): AppStartAnalyticsBuilder {
        // An empty screen name is left out rather than sent as an empty "screen" property.
        if (screenName.isNotEmpty()) {
            propertyBuilder.addString("screen", screenName)
        }
        return this
    }

    /**
     * Application state code.
     */
    fun state(state: String): AppStartAnalyticsBuilder {
        propertyBuilder.addString("state", state)
        return this
    }
}
