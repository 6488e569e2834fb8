package com.ixvetix.core.platform.network.core

import com.ixvetix.common.logging.Log
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.RegistryService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch

// Purpose: Centralized tracking of REST API call durations for analytics purposes.
// Uses start/finish event tracking with template-based URL matching to calculate durations.
// The tracker handles parameterized URLs by converting path parameters (e.g., %s) to regex patterns,
// so that a concrete URL seen at start time can be matched to the template registered with a screen name.
object RestApiTimeAnalyticsTracker {
    private const val LOG_TAG = "RestApiTimeAnalyticsTracker"
    private fun log(msg: String) = Log.getGlobalLogger().d(LOG_TAG, msg)

    /**
     * SupervisorJob keeps one failed child, such as the cleanup ticker, from cancelling the whole
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val regexMap : Map<RestApiType, Regex> = buildMap {
        RestApiType.values().forEach { type ->
            // Convert a parameterized URL template with %s placeholders into a regex pattern
            // 1. Split the template on %s and escape special regex characters in each literal part
            // 2. Join the parts with .* so each placeholder matches any characters (path parameters)
            // 3. Append .* to match any remaining query parameters or path segments
            // Example: "/v1/%s/devices" becomes "/v1/.*/devices.*"
            val regexPattern = type.template
                .split("%s")
                .joinToString(".*") { Regex.escape(it) }
                .let{ "${it}.*" }
            // Patterns are unanchored and used with containsMatchIn, so a template matches
            // anywhere in a URL, including after a host prefix.
            put(type, Regex(regexPattern))
        }
    }

    @OptIn(ObsoleteCoroutinesApi::class)
    private val analyticsActor = scope.actor<AnalyticsMsg>(capacity = Channel.UNLIMITED) {
        // Only this actor touches the list, and it handles one message at a time, so the list
        // needs no locking.
        val apiContextList = mutableListOf<RequestContext>()

        // Launch a child coroutine that sends a Cleanup message to the actor's channel
        // every 5 minutes.
        launch {
            while (isActive) {
                delay(TimeUnit.MINUTES.toMillis(5))
                // The channel is unlimited, so trySend never fails for lack of room.
                channel.trySend(Cleanup)
            }
        }

        for (msg in channel) {
            when (msg) {
                is AddScreenName -> {
                    apiContextList.add(
                        RequestContext(
                            template = msg.apiType.template,
                            screenName = msg.screenName
                        )
                    )
                }

                is StartRequest -> {
                    // Claims the oldest pending registration whose template matches. With no
                    // match, the URL becomes its own template and the entry carries no screen
                    // name.
                    val idx = apiContextList.indexOfFirst { it.fullUrl == null && match(msg.fullUrl, it.template) }
                    if (idx >= 0) {
                        apiContextList[idx].apply {
                            fullUrl = msg.fullUrl
                            startTime = System.currentTimeMillis()
                        }
                    } else {
                        apiContextList.add(
                            RequestContext(
                                template = msg.fullUrl,
                                fullUrl = msg.fullUrl,
                                startTime = System.currentTimeMillis()
                            )
                        )
                    }
                }

                is FinishRequest -> {
                    // Finish pairs by exact URL string. Repeated calls for the same URL pair with
                    // their starts in arrival order.
                    val idx = apiContextList.indexOfFirst { it.fullUrl == msg.fullUrl }

                    if (idx >= 0) {
                        val entry = apiContextList.removeAt(idx)
                        entry.endTime = System.currentTimeMillis()
                        val duration = if (entry.startTime != null && entry.endTime != null)
                            entry.endTime!! - entry.startTime!! else null
                        // Milliseconds to seconds, e.g. 1500 ms becomes 1.5.
                        val durationSeconds = duration?.let { it / 1000.0 }
                        // The API name comes from the first RestApiType, in declaration order,
                        // whose template matches the URL. With no match nothing is reported, but
                        // the entry is still removed.
                        resolveApiName(msg.fullUrl, entry.template)?.let { apiName ->
                            val reg = RegistryService.getInstance()?.analyticsSubsystem
                            val props = PropertyBuilder.create()
                            // Without an analytics subsystem or property builder the event is skipped
                            if (reg == null || props == null) return@let
                            log("Mixpanel Event: api=$apiName screen=${entry.screenName} result=${msg.result} durationSec=$durationSeconds")
                            props.addString("API name", apiName)
                            props.addString("screenName", entry.screenName.orEmpty())
                            // -1.0 marks an unknown duration.
                            props.addDouble("Duration", durationSeconds ?: -1.0)
                            // The result key is left out when the caller gave none.
                            msg.result?.also{ props.addInt("result", it) }
                            reg.trackPropertyEvent("rest call duration", props)
                        }
                    }
                }

                is Cleanup -> {
                    val now = System.currentTimeMillis()
                    // Ages are measured from createdAt, not startTime.
                    val stalePendingCutoff = now - TimeUnit.MINUTES.toMillis(5)
                    val startedButNeverFinishedCutoff = now - TimeUnit.MINUTES.toMillis(10)
                    // Clean up entries that were never matched with finish events.
                    // Two types of stale entries are handled:
                    // 1. Never started: expire after 5 minutes
                    // 2. Started but never finished: expire after 10 minutes
                    apiContextList.forEach { entry ->
                        // Entries that have never been properly started expire after 5 min
                        if (entry.fullUrl == null && entry.createdAt < stalePendingCutoff) {
                            // The launched coroutines only send, and the list changes later when
                            // those messages are processed, so this iteration is not disturbed.
                            // Replaying Start then Finish with the template reports the expired
                            // registration with result -1 and a near-zero duration.
                            launch {
                                channel.trySend(StartRequest(entry.template))
                                channel.trySend(FinishRequest(entry.template, -1))
                            }
                        // Entries that have been started but not finished are removed after 10 min
                        } else if (entry.createdAt < startedButNeverFinishedCutoff) {
                            launch {
                                // Result -2 marks a request that was started but got no finish
                                // within 10 minutes.
                                channel.trySend(FinishRequest(entry.fullUrl ?: entry.template, -2))
                            }
                        }
                    }
                }
            }
        }
    }

    // Purpose: Helper function to match a full URL against a template using regex patterns.
    // This enables matching between a concrete URL and a parameterized template (containing %s placeholders),
    // so that the URL of a started request can be tied to the template registered with a screen name.
    private fun match(url: String, template: String): Boolean {
        return regexMap.entries
            .firstOrNull { it.key.template == template }
            ?.let { it.value.containsMatchIn(url) }
            ?: false
    }

    // Purpose: Helper function to resolve the API name of the first RestApiType whose template matches the full URL.
    // This centralizes the matching logic
    private fun resolveApiName(fullUrl:String, template: String): String? =
        RestApiType.values().firstOrNull{match(fullUrl, it.template)}?.apiName

    // -----------------------------
    // Public API (thin wrappers)
    // -----------------------------
    fun addScreenName(apiType: RestApiType, screenName: String?) {
        // Null screen names are dropped, so no pending entry is created for them.
        screenName?.let{ analyticsActor.trySend(AddScreenName(apiType, it)) }
    }

    fun finishRequest(fullUrl: String, result: Int? = null) {
        // trySend does not suspend, so callers never block here.
        analyticsActor.trySend(FinishRequest(fullUrl, result))
    }

    fun startRequest(fullUrl: String) {
        analyticsActor.trySend(StartRequest(fullUrl))
    }
}
