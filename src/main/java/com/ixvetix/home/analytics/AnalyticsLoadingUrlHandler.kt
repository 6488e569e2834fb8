package com.ixvetix.home.analytics

import com.ixvetix.common.logging.Log
import com.ixvetix.core.PropertyBuilder
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Handles profiling of URL loading times in a screen.
 *
 * ## Structure
 *
 * 1. **Session** - One per screen (identified by ProfileIdentifier.screen).
 *    Fired on leaveScreen().
 * 2. **URL** - Each finished/cancelled one tracked immediately. Multiple URLs can be loaded concurrently.
 * 3. **Counter** - Increments per URL load started in the session (1, 2, 3, ...). Used to track redirects.
 *
 * ## Features:
 * - Multiple URLs can be loaded concurrently in the same screen
 * - Counter increments for each URL load started, used to track redirects
 * - URL cancellation is explicit in the API (finishLoadingUrl called with false)
 * - URL start markers are kept in memory and removed when the URL finishes.
 * - URLs still loading when leaveScreen is called are treated as cancelled.
 */
object AnalyticsLoadingUrlHandler {
    private const val TAG = "AnalyticsLoadingUrlHandler"

    /**
     * Screen elements for analytics tracking.
     */
    enum class ScreenElement(val value: String) {
        STORE("store"),

        SUPPORT("support"),
    }

    data class ProfileIdentifier(val screen: String) {
        /**
         * Logs show the bare screen name.
         */
        override fun toString(): String = screen
    }

    private data class ProfilingSession(
        val identifier: ProfileIdentifier,
        val openEvent: String,
        val openMark: TimeMark,
        var urlRedirectCount: Int = 0, // Count of URL loads started in this session (1, 2, 3, ...)
        val activeUrls: MutableMap<String, UrlLoadingInfo> = mutableMapOf(),
    )

    private data class UrlLoadingInfo(
        val startMark: TimeMark,
        val counter: Int, // Which redirect this represents (same as urlRedirectCount at start)
    )

    private val activeSessions: MutableMap<ProfileIdentifier, ProfilingSession> = mutableMapOf()

    /**
     * Asset IDs attached as "assetIds" to every analytics event sent, when not empty.
     */
    @Volatile
    var assets: List<String> = emptyList()

    // Logs a failed check instead of throwing.
    private inline fun debugRequire(
        value: Boolean,
        lazyMessage: () -> String,
    ) {
        /**
         * Only logs, never throws, so the caller goes on even with blank input.
         */
        if (!value) {
            val message = lazyMessage()
            Log.getGlobalLogger().e(TAG, "Assertion failed (non-fatal in release): $message")
        }
    }

    /**
     * Starts profiling for URL loading for a given screen.
     *
     * This method creates or replaces a profiling session for the specified screen.
     * If a session already exists for the screen, it will be replaced.
     * This method should be called first to establish the session, then startLoadingUrl.
     * finishLoadingUrl should be called when a URL finishes loading or is cancelled.
     * leaveScreen must be called to close the screen itself.
     *
     * @param screen Screen identifier where the URLs are displayed, used to identify the session.
     * @param event Source event that triggered the screen (used for analytics tracking).
     */
    @Synchronized
    fun enterScreen(
        event: String,
        screen: String,
    ) {
        debugRequire(event.isNotBlank()) { "Event cannot be blank" }
        debugRequire(screen.isNotBlank()) { "Screen cannot be blank" }

        // Data-class equality on screen, so the same screen string always finds the same session.
        val identifier = ProfileIdentifier(screen = screen)

        // End any existing session for this identifier
        activeSessions[identifier]?.let {
            Log.getGlobalLogger().w(TAG, "Profile $identifier already active, stopping existing session")
            // The replaced session's in-flight URLs send no events and no leave event is sent;
            // they are simply dropped.
            stopSessionInternal(it, "replaced by new session")
        }

        // Create new profiling session
        val session =
            ProfilingSession(
                identifier = identifier,
                openEvent = event,
                openMark = TimeSource.Monotonic.markNow(),
                // urlRedirectCount starts at 0, will be incremented to 1 on first URL start
            )

        // Reinserted under the same key just removed by stopSessionInternal.
        activeSessions[identifier] = session

        Log.getGlobalLogger().d(TAG, "Started URL loading profile for $identifier with event=$event")
    }

    /**
     * Starts timing URL loading for a specific URL.
     *
     * This method records the loading start time and increments the URL redirect counter for statistics.
     * Multiple URLs can be loaded concurrently in the same screen.
     * finishLoadingUrl must be called when the URL loading finishes or is cancelled
     * to obtain the profiling results.
     *
     * @param url URL being loaded (used as unique identifier).
     * @param screen Screen identifier to identify the profiling session.
     */
    @Synchronized
    fun startLoadingUrl(
        url: String,
        screen: String,
    ) {
        debugRequire(url.isNotBlank()) { "URL cannot be blank" }

        val identifier = ProfileIdentifier(screen = screen)

        val session =
            activeSessions[identifier] ?: run {
                debugRequire(false) { "startLoadingUrl called for $identifier but session not found - must call startLoadingUrlProfiling first" }
                Log.getGlobalLogger().w(TAG, "startLoadingUrl called for $identifier but session not found (likely screen not entered)")
                // Without a session the start is ignored, so a later finishLoadingUrl for this URL
                // also finds nothing.
                return
            }

        // Increment counter for this URL load (tracks which redirect this is)
        session.urlRedirectCount++

        session.activeUrls[url] =
            UrlLoadingInfo(
                startMark = TimeSource.Monotonic.markNow(),
                counter = session.urlRedirectCount,
            )

        // Counters run per session: the first start is 1, then 2, 3 and so on. Starting the same
        // URL again overwrites its entry, so the earlier start time is lost while the counter
        // still advances.
        Log.getGlobalLogger().d(TAG, "Started loading URL #${session.urlRedirectCount} for $identifier: $url (${session.activeUrls.size} active URLs)")
    }

    /**
     * Stops profiling a finished loaded URL.
     *
     * This method should be called when the URL should no longer be considered for profiling,
     * for instance, it has been considered finished, or the user left the screen.
     *
     * @param url URL that finished loading.
     * @param complete Whether the URL loading was completed successfully or was cancelled
     * @param screen Screen identifier to identify the profiling session.
     */
    @Synchronized
    fun finishLoadingUrl(
        url: String,
        complete: Boolean,
        screen: String,
    ) {
        debugRequire(url.isNotBlank()) { "URL cannot be blank" }

        val identifier = ProfileIdentifier(screen = screen)

        val session =
            activeSessions[identifier] ?: run {
                debugRequire(false) { "finishLoadingUrl called for $identifier but session not found - must call startLoadingUrlProfiling first" }
                Log.getGlobalLogger().d(TAG, "finishLoadingUrl called for $identifier but session not found (likely screen left during load)")
                return
            }

        val info = session.activeUrls[url]
        // A second finish for the same URL lands here, because the first one removed the entry, so
        // each start yields at most one event.
        if (info == null) {
            Log.getGlobalLogger().w(TAG, "finishLoadingUrl called for URL '$url' in $identifier but it was not started (likely screen left during load)")
            return
        }

        // info is non-null here; the wait time runs from the start mark, not from enterScreen.
        val waitTime = info?.startMark?.elapsedNow()
        // Sent under the session's opening event and screen, not under a separate URL event name.
        trackProfileEvent(url, waitTime, complete, info.counter, session.openEvent, session.identifier.screen)
        session.activeUrls.remove(url)

        Log.getGlobalLogger().d(
            TAG,
            "Finished loading URL for $identifier: " +
                "url=$url, complete=$complete, waitTime=${waitTime?.inWholeMilliseconds}ms, " +
                "counter=${info.counter}, remaining active URLs=${session.activeUrls.size}",
        )
    }

    /**
     * Leaves an existing URL loading profile.
     *
     * This method removes the profiling session for the specified screen and sends
     * analytics events for all remaining active URLs as "cancelled".
     *
     * @param destination Destination element where the user is navigating to.
     * @param event Source event that triggered the navigation
     * @param screen Screen identifier to identify the profiling session.
     */
    @Synchronized
    fun leaveScreen(
        destination: String,
        event: String,
        screen: String,
    ) {
        debugRequire(destination.isNotBlank()) { "Destination cannot be blank" }
        debugRequire(event.isNotBlank()) { "Event cannot be blank" }
        debugRequire(screen.isNotBlank()) { "Screen cannot be blank" }

        val identifier = ProfileIdentifier(screen = screen)

        // Find and remove the session for this identifier
        val session = activeSessions.remove(identifier)
        if (session == null) {
            Log.getGlobalLogger().d(TAG, "leaveScreen called for $identifier but session not found")
            return
        }

        // Mark any remaining active URLs as incomplete
        if (session.activeUrls.isNotEmpty()) {
            Log.getGlobalLogger().d(TAG, "Leaving screen $identifier with ${session.activeUrls.size} active URLs - marking incomplete")
            // Pending URLs are reported with loadComplete=false and their wait time up to now.
            session.activeUrls.forEach { (url, info) ->
                trackProfileEvent(url, info.startMark.elapsedNow(), false, info.counter, session.openEvent, session.identifier.screen)
            }
            session.activeUrls.clear()
        }

        // Measured from enterScreen. toInt keeps only the low 32 bits, so values past
        // Int.MAX_VALUE ms (about 24.8 days) wrap around.
        val viewTime = session.openMark.elapsedNow()

        // Track leaving screen analytics
        val properties =
            PropertyBuilder
                .create()
                ?.addString("destination", destination)
                ?.addInt("viewTime", viewTime.inWholeMilliseconds.toInt())

        // The leave event uses the caller's event and carries destination and viewTime. The URL
        // events carry the opening event instead.
        sendAnalytics(
            properties = properties,
            event = event,
            screen = screen,
        )

        Log.getGlobalLogger().d(
            TAG,
            "Left screen $identifier, destination=$destination, viewTime=${viewTime.inWholeMilliseconds}ms, ",
        )
    }

    private fun trackProfileEvent(
        url: String?,
        waitTime: Duration?,
        loadComplete: Boolean,
        counter: Int,
        openEvent: String,
        screen: String,
    ) {
        // create() may return null; every step is null-safe, so a null builder sends the event
        // with no properties.
        val properties =
            PropertyBuilder
                .create()
                ?.addInt("counter", counter)
                ?.addBool("loadComplete", loadComplete)
                ?.let { if (url != null) it.addString("url", url) else it }
                ?.let { if (waitTime != null) it.addInt("waitTime", waitTime.inWholeMilliseconds.toInt()) else it }

        sendAnalytics(
            properties = properties,
            event = openEvent,
            screen = screen,
        )
    }

    private fun sendAnalytics(
        properties: PropertyBuilder? = null,
        event: String,
        screen: String,
    ) {
        var props = properties
        if (assets.isNotEmpty()) {
            // assetIds are only added when there is a builder, because a null builder drops them.
            // ArrayList(assets) hands the builder its own copy of the current list.
            props = props?.addStringList("assetIds", ArrayList(assets))
        }

        trackAnalytics(
            event = event,
            screen = screen,
            property = props,
        )
    }

    private fun stopSessionInternal(
        session: ProfilingSession,
        reason: String,
    ) {
        // Removes by identifier; enterScreen then stores the new session under the same key.
        activeSessions.remove(session.identifier)
        Log.getGlobalLogger().d(TAG, "Stopped session ${session.identifier}: $reason")
    }
}
