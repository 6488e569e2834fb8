/*
 * Installs this app's implementations into global hooks that the prime models and UI libraries
 * read: a logger that forwards to the app's global log, a SKU-type lookup, analytics property key
 * names, an analytics builder factory, a tracker that sends events through trackAnalytics, and a
 * pair of functions that capture and restore screen composition locals. The tracker takes its
 * builder from whatever createAnalyticsBuilder holds when an event fires, and it reads that
 * builder back as a PropertyBuilder, so the two hooks belong together. Library code that reads a
 * hook before this function runs sees the hook's earlier value.
 */
package com.ixvetix.home.di

import androidx.compose.runtime.CompositionLocalProvider

import com.ixvetix.common.logging.Log
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.data.getSkuType
import com.ixvetix.home.screens.wireCards
import com.ixvetix.home.screens.wireFlows
import com.ixvetix.home.view.wireSpecialOffers
import com.ixvetix.irobotui.screenLocalsCapture
import com.ixvetix.irobotui.screenLocalsProvider
import com.ixvetix.primemodels.common.Logger
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.analytics.AnalyticsBuilder
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primemodels.common.analytics.AnalyticsTracker
import com.ixvetix.primemodels.common.analytics.createAnalyticsBuilder
import com.ixvetix.primemodels.common.analytics.mixpanel
import com.ixvetix.primemodels.common.scope.localScreenBuilder
import com.ixvetix.primemodels.common.scope.localScreenComponent
import com.ixvetix.primemodels.common.scope.ScreenComponent
import com.ixvetix.primemodels.dataproviders.skuTypeGetter

fun connectPrimeModule() {
    // Each level calls Log.getGlobalLogger() on every message, so output goes to whichever global
    // logger is current at that moment, not the one present when this function ran.
    primelogger = object : Logger {
        override fun d(
            tag: String,
            message: String,
        ) {
            Log.getGlobalLogger().d(tag, message)
        }

        override fun w(
            tag: String,
            message: String,
        ) {
            Log.getGlobalLogger().w(tag, message)
        }

        override fun e(
            tag: String,
            message: String,
        ) {
            Log.getGlobalLogger().e(tag, message)
        }

        // Remote reports go to remotely, and a null throwable is passed through as it is.
        override fun remote(tag: String, message: String, throwable: Throwable?) {
            Log.getGlobalLogger().remotely(tag, message, throwable)
        }
    }
    skuTypeGetter = { assetId ->
        assetId.getSkuType()
    }
    wireCards()
    wireFlows()
    wireSpecialOffers()
    // Set Analytics properties for PrimeRepo

    AnalyticsProperties.LOAD_COMPLETE_BOOL_VALUE = "loadComplete"
    AnalyticsProperties.WAIT_TIME_INT_VALUE = "waitTime"
    AnalyticsProperties.ASSET_IDS_PROPERTY_KEY = "assetIds"

    // This is a factory, not a shared instance: each call yields a builder with its own
    // PropertyBuilder and log buffer, so properties never carry over between events.
    createAnalyticsBuilder = {
        object : AnalyticsBuilder {
            private val propertyBuilder = PropertyBuilder.create()
            /**
             * Mirrors every added property as one line, so addInt("waitTime", 3) then
             * addBool("loadComplete", true) logs "Key: waitTime, Value: 3" and "Key: loadComplete,
             * Value: true", each ending in a newline.
             */
            private val logBuilder = StringBuilder()

            override fun addString(
                key: String,
                value: String,
            ): AnalyticsBuilder =
                apply {
                    propertyBuilder.addString(key, value)
                    logBuilder.append("Key: $key, Value: $value").appendLine()
                }

            override fun addInt(
                key: String,
                value: Int,
            ): AnalyticsBuilder =
                apply {
                    propertyBuilder.addInt(key, value)
                    logBuilder.append("Key: $key, Value: $value").appendLine()
                }

            override fun addOptionalInt(
                key: String,
                value: Int?,
            ): AnalyticsBuilder =
                apply {
                    // A null value is handed to PropertyBuilder unchanged and is logged as "null".
                    propertyBuilder.addOptionalInt(key, value)
                    logBuilder.append("Key: $key, Value: $value").appendLine()
                }

            override fun addBool(
                key: String,
                value: Boolean,
            ): AnalyticsBuilder =
                apply {
                    propertyBuilder.addBool(key, value)
                    logBuilder.append("Key: $key, Value: $value").appendLine()
                }

            override fun addDouble(key: String, value: Double): AnalyticsBuilder =
                apply {
                    propertyBuilder.addDouble(key, value)
                    logBuilder.append("Key: $key, Value: $value").appendLine()
                }

            override fun addStringList(
                key: String,
                value: ArrayList<String>?,
            ): AnalyticsBuilder =
                apply {
                    // A null list is sent as an empty list, while the log line still reads "Value:
                    // null".
                    propertyBuilder.addStringList(key, value ?: arrayListOf())
                    logBuilder.append("Key: $key, Value: $value").appendLine()
                }

            override fun logs(): String = logBuilder.toString()

            /**
             * Returned as Any, and the tracker casts it back to PropertyBuilder, so only builders
             * made by this factory can be tracked without a ClassCastException.
             */
            override fun builder(): Any = propertyBuilder
        }
    }

    mixpanel = object : AnalyticsTracker {
        override fun event(event: String, screen: String?, assetId: String?, properties: (AnalyticsBuilder) -> Unit) {
            // Makes a fresh builder, lets the caller fill it, then hands it to the overload below.
            val builder = createAnalyticsBuilder()
            properties(builder)
            event(event, screen, assetId, builder)
        }

        override fun event(event: String, screen: String?, assetId: String?, properties: AnalyticsBuilder) {
            // Logs the event name and then the accumulated key/value lines, before the event is
            // sent.
            primelogger?.d("AnalyticsTracker", "$event\n${properties.logs()}")
            trackAnalytics(event, screen, assetId, properties.builder() as PropertyBuilder)
        }
    }

    // Reads both screen locals at the composition point where it is called, builder first and
    // component second, and either value may be null.
    screenLocalsCapture = {
        val builder = localScreenBuilder.current
        val component = localScreenComponent.current
        @Suppress("UNCHECKED_CAST")
        (builder to component) as Pair<Any, Any>
    }

    // Re-provides the captured screen locals around the given content
    screenLocalsProvider = { locals, content ->
        CompositionLocalProvider(
            localScreenBuilder provides locals.first as ScreenComponent.Builder?,
            localScreenComponent provides locals.second as ScreenComponent?,
        ) {
            // The content composes with the captured builder and component provided again, which
            // depends on the pair order set by the capture above.
            content()
        }
    }
}
