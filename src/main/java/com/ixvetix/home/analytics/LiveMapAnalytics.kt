/*
 * Reports analytics milestones for one asset's live map stream: the first update with a robot
 * position, the first with drawable map layers, the point when both have arrived, updates whose
 * fields are all null, and a timeout when updates stop. The constructor starts three timed events
 * and arms a timer. Each trackLiveMapEvent call cancels and rearms that timer, so "live map
 * timeout" fires only after 30 seconds with no update. The position and map flags persist across
 * calls, so each milestone is reported at most once per instance.
 */
package com.ixvetix.home.analytics

import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.primemodels.dataproviders.isAllFieldsNull
import java.util.Timer
import kotlin.concurrent.timer

class LiveMapAnalytics(private val assetId: String) {

    private val LOG_TAG : String = "LiveMapAnalytics"
    /**
     * 30 seconds; used as both initial delay and period, but the timer task cancels itself on its
     * first run, so the timeout fires at most once per arming.
     */
    private val DelayBetwenEventsToTrackMs : Long = 30000
    /**
     * Set once the position milestone has been reported; never reset.
     */
    private var isPositionTracked : Boolean = false
    /**
     * Set once the map-data milestone has been reported; never reset.
     */
    private var isMapTracked : Boolean = false
    /**
     * The currently armed timeout timer, or null when none is armed; read and written under this
     * instance's monitor.
     */
    private var eventsTimer : Timer? = null

    init {
        Log.getAssetLogger(assetId).d(LOG_TAG, "Initialized for assetId: $assetId")
        // The timed events use the same names as the three milestones that trackEvent later
        // reports.
        AnalyticsSubsystem.getInstance()?.apply {
            startTimedEvent("live map robot position only received")
            startTimedEvent("live map data only received")
            startTimedEvent("live map ready")
        }
        startTracking()
    }

    @Synchronized
    private fun startTracking() {
        val timer = eventsTimer
        if (timer != null)
        {
            Log.getAssetLogger(assetId).d(LOG_TAG, "Started timer while already tracking!")
            timer.cancel()
        }
        // Declared before assignment so the task body can cancel the very Timer that runs it.
        lateinit var started: Timer
        started = timer(
            period = DelayBetwenEventsToTrackMs,
            initialDelay = DelayBetwenEventsToTrackMs
        ) {
            // Locks the outer instance, not the lambda; the identity check keeps a newer timer
            // installed by startTracking from being cleared by an older one.
            synchronized(this@LiveMapAnalytics) {
                started.cancel()
                if (eventsTimer === started) eventsTimer = null
            }
            AnalyticsSubsystem.getInstance().trackAssetEvent("live map timeout", assetId)
        }
        eventsTimer = started
    }

    @Synchronized
    fun stopTracking() {
        eventsTimer?.cancel()
        eventsTimer = null
    }

    fun trackLiveMapEvent(map: P2LiveMap) {
        // Rearms the countdown on every update, whatever the update contains.
        stopTracking()
        startTracking()
        val hasPosition = map.robotPosition != null
        val hasMap = hasRenderableMapData(map)
        val trackPositionOnly = !isPositionTracked && hasPosition
        val trackMapOnly = !isMapTracked && hasMap
        // Ready fires when this update completes the pair, e.g. position tracked earlier and map
        // layers arriving now, or both arriving in one update; afterwards both flags are true, so
        // it cannot fire again.
        val trackReady = (isPositionTracked && trackMapOnly) ||
            (isMapTracked && trackPositionOnly) ||
            (trackPositionOnly && trackMapOnly)
        val logger = Log.getAssetLogger(assetId)

        if (trackPositionOnly) {
            trackEvent("live map robot position only received", logger, map)
            isPositionTracked = true
        }
        if (trackMapOnly) {
            trackEvent("live map data only received", logger, map)
            isMapTracked = true
        }
        if (trackReady) {
            trackEvent("live map ready", logger, map)
            isPositionTracked = true
            isMapTracked = true
        }
        // Checked on every call, independent of the milestone flags, so each empty update is
        // reported.
        if (map.isAllFieldsNull) {
            AnalyticsSubsystem.getInstance().trackAssetEvent("live map no data", assetId)
        }
    }

    private fun trackEvent(event: String, logger: ILogger, map: P2LiveMap) {
        val propertyBuilder = PropertyBuilder.create().addBool("forAnalytics",true)
        trackAnalytics(event, "midJobScreen", assetId, propertyBuilder)
        logger.d(LOG_TAG, "Tracked event: $event, map: $map")
    }

    /**
     * Any one of the four layers is enough to count as map data.
     */
    private fun hasRenderableMapData(map: P2LiveMap): Boolean =
        map.borderInfo != null ||
            map.roomInfo != null ||
            map.floorPlanInfo != null ||
            map.trajectoryInfo != null
}
