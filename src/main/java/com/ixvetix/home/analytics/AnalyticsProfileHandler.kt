package com.ixvetix.home.analytics

import com.ixvetix.primemodels.common.analytics.AnalyticsBuilder
import com.ixvetix.primemodels.common.analytics.AnalyticsProperties
import com.ixvetix.primemodels.common.analytics.createAnalyticsBuilder
import com.ixvetix.primemodels.common.analytics.mixpanel
import com.ixvetix.primemodels.common.primelogger
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Tracks screen load time and readiness.
 *
 * This profiler allows tracking of an entire screen's readiness, which contains multiple elements.
 *
 * Guidelines for using this handler:
 * - A profile can only have one active session at a time. Starting a profile that is already active stops the
 *   existing session first.
 * - To report analytics regarding the load state and time of a certain view or view model, use the startScreenLoadProfile,
 *   stopScreenLoadProfile, onLoadFinish methods.
 * - To report analytics regarding elements which do not involve waiting for load, use onLoadSkipped method.
 * - To report analytics regarding elements which fail to load, use onLoadFailed method.
 */
object AnalyticsProfileHandler {
    private val activeSessions = mutableMapOf<ProfileIdentifier, ProfileSession>()

    /**
     * Never throws; it only logs and lets execution continue. Callers must not rely on it to stop
     * bad input. Being inline, the message lambda runs only when the check fails.
     */
    private inline fun debugRequire(value: Boolean, lazyMessage: () -> String) {
        if(!value) {
            val message = lazyMessage()
            log("Assertion failed (non-fatal in release): $message")
        }
    }

    /**
     * Starts a new load tracking session for a screen.
     * If a session already exists for this screen, it will be stopped and replaced.
     * Must be called before any load events are recorded.
     *
     * @param screenName Screen identifier
     * @param event Event identifier (e.g., when data comes in)
     * @param elements List of elements being tracked, maximum 10 elements
     * @param assets Asset container - use AssetContainer.None if no assets are associated with the screen.
     *               Note that the asset container cannot be changed during the session, it is one or the other.
     * @param properties Additional properties to attach to analytics event
     */
    @Synchronized
    fun startScreenLoadProfile(
        screenName: String,
        event: String,
        elements: List<ScreenElement>,
        assets: AssetContainer,
        properties: AnalyticsBuilder = createAnalyticsBuilder()
    ) {
        // These checks only log. An empty or oversized list still starts a session.
        debugRequire(elements.isNotEmpty()) {
            "Cannot start profile $screenName/$event: element list cannot be empty"
        }
        debugRequire(elements.size <= Constants.MAX_ELEMENTS) {
            "Cannot start profile $screenName/$event: maximum ${Constants.MAX_ELEMENTS} elements allowed, got ${elements.size}"
        }

        // The identifier is built screen first, while the other public methods take event before
        // screen. Swapping arguments there silently targets a different profile.
        val identifier = ProfileIdentifier(screenName, event)

        // Check if session already exists
        val existingSession = activeSessions[identifier]
        // Restarting flushes the old session with its current states as an incomplete event before
        // the new one begins.
        if (existingSession != null) {
            log("Profile $identifier already active, stopping existing session")
            stopProfileInternal(existingSession)
        }

        val session = ProfileSession(
            identifier = identifier,
            documentation = elements,
            startMark = TimeSource.Monotonic.markNow(),
            properties = properties,
            assets = assets
        )

        // Registered only after any previous session is stopped. stopProfileInternal removes by
        // identifier, so registering first would let that removal drop the new session.
        activeSessions[identifier] = session

        // Format asset info for logging
        val assetInfo = when (assets) {
            is AssetContainer.Current -> "current asset: ${assets.assetId}"
            is AssetContainer.Multiple -> "multiple assets (dynamic)"
            is AssetContainer.None -> "no assets"
        }

        log("Started profile $identifier with ${elements.size} elements, $assetInfo")
    }

    /**
     * Adds asset IDs to an active MULTIPLE profile session.
     * Can only be called on profiles started with AssetContainer.Multiple.
     * Call this repeatedly as new assets are discovered.
     * Silently ignores duplicate assets.
     *
     * @param assets List of asset IDs to add
     * @param event Event identifier
     * @param screen Screen identifier
     * @return a failure if the profile is not active or was not started with Multiple
     */
    @Synchronized
    fun addAssetsProperty(assets: List<String>, event: String, screen: String): Result<Unit> = kotlin.runCatching {
        debugRequire(assets.isNotEmpty()) {
            "Asset list cannot be empty"
        }

        val identifier = ProfileIdentifier(screen, event)
        val session = activeSessions[identifier]
            ?: throw kotlin.IllegalStateException("Profile $identifier not active")

        // Check if profile was started with Multiple
        debugRequire(session.assets.canAddAssets()) {
            "Profile $identifier was started with ${session.assets::class.simpleName}, " +
                    "cannot add assets dynamically. " +
                    "Use AssetContainer.Multiple() at start."
        }

        // When the container is not Multiple, debugRequire only logs, and this cast then throws
        // ClassCastException. runCatching turns that into the failure result, and nothing is
        // added.
        val addedCount = (session.assets as AssetContainer.Multiple).add(assets)
        // Counts both entries already held and repeats inside the input. For example, with {a}
        // held, adding [a, b, b] gives addedCount 1 and ignoredCount 2.
        val ignoredCount = assets.size - addedCount

        log("Added $addedCount new assets to $identifier ($ignoredCount duplicates ignored, total: ${session.assets.size})")
    }.onFailure { err ->
        log("Failed to add assets to profile $screen/$event, error: ${err.message}")
    }

    /**
     * Marks an element as skipped for a profiled screen.
     * Useful for elements that are preloaded (screen is active when it finishes root objects creation, not when the
     * entire screen finishes displaying the elements).
     * Automatically completes and stops the profile if this is the last pending element.
     *
     * @param type Screen element
     * @param event Event identifier - should match the event used to start the profile
     * @param screen Screen identifier - should match the screen name used to start the profile
     */
    @Synchronized
    fun onLoadSkipped(type: ScreenElement, event: String, screen: String): Result<Unit> = kotlin.runCatching {
        val identifier = ProfileIdentifier(screen, event)
        val session = activeSessions[identifier]
            ?: throw kotlin.IllegalStateException("Profile $identifier not active")

        // Validate element is documented
        debugRequire(type in session.documentation){"Element $type not documented for profile $identifier"}

        val currentState = session.getLoadState(type)
        when (currentState) {
            is ElementLoadState.Pending -> {
                // Only a Pending element can become Skipped. Any other state is left unchanged.
                session.loadStates[type] = ElementLoadState.Skipped
                if (session.isComplete()) {
                    log("Marked $type as skipped for $identifier - profile complete")
                    stopProfileInternal(session)
                } else {
                    // This is the list of still-pending elements, not a count; the log prints
                    // their names.
                    val remainingPending = session.documentation.filter {
                        session.getLoadState(it) is ElementLoadState.Pending
                    }
                    log("Marked $type as skipped for $identifier - awaiting $remainingPending more elements")
                }
            }
            is ElementLoadState.Loaded -> {
                // Logs only. The element keeps its Loaded state.
                debugRequire(false) { "Element $type already loaded" }
            }
            is ElementLoadState.Skipped -> {
                log("Element $type already skipped for $identifier")
            }
            is ElementLoadState.Failed -> {
                log("Trying to mark $type as skipped already failed element for $identifier")
            }
        }
    }.onFailure { err ->
        log("Failed to mark element skipped for $screen/$event, error: ${err.message}")
    }

    /**
     * Marks an element as loaded for a profiled screen.
     * Automatically completes and stops the profile if this is the last pending element.
     *
     * @param type Screen element
     * @param event Event identifier - should match the event used to start the profile
     * @param screen Screen identifier - should match the screen name used to start the profile
     */
    @Synchronized
    fun onLoadFinish(type: ScreenElement, event: String, screen: String): Result<Unit> = kotlin.runCatching {
        val identifier = ProfileIdentifier(screen, event)
        val session = activeSessions[identifier]
            ?: throw kotlin.IllegalStateException("Profile $identifier not active")

        // Validate element is documented
        debugRequire(type in session.documentation){"Element $type not documented for profile $identifier"}

        val currentState = session.getLoadState(type)
        when (currentState) {
            is ElementLoadState.Pending -> {
                // Time since the session started, not since the previous element finished.
                val elapsedTime = session.startMark.elapsedNow()
                session.loadStates[type] = ElementLoadState.Loaded(elapsedTime)
                if (session.isComplete()) {
                    log("Marked $type as loaded for $identifier (${elapsedTime.inWholeMilliseconds}ms) - profile complete")
                    stopProfileInternal(session)
                } else {
                    val remainingPending = session.documentation.filter {
                        session.getLoadState(it) is ElementLoadState.Pending
                    }
                    log("Marked $type as loaded for $identifier (${elapsedTime.inWholeMilliseconds}ms) - awaiting $remainingPending more elements")
                }
            }
            is ElementLoadState.Loaded -> {
                log("Element $type already loaded for $identifier")
            }
            is ElementLoadState.Skipped -> {
                // Logs only. A skipped element is not turned into Loaded.
                debugRequire(false) { "Element $type already skipped" }
            }
            is ElementLoadState.Failed -> {
                // A later success overrides an earlier failure. Elapsed time is measured from
                // session start, not from the failure.
                val elapsedTime = session.startMark.elapsedNow()
                session.loadStates[type] = ElementLoadState.Loaded(elapsedTime)
                if (session.isComplete()) {
                    log("Marked $type as loaded for $identifier after previous failure (${elapsedTime.inWholeMilliseconds}ms) - profile complete")
                    stopProfileInternal(session)
                } else {
                    val remainingPending = session.documentation.filter {
                        session.getLoadState(it) is ElementLoadState.Pending
                    }
                    log("Marked $type as loaded for $identifier after previous failure (${elapsedTime.inWholeMilliseconds}ms) - awaiting $remainingPending more elements")
                }
            }
        }
    }.onFailure { err ->
        log("Failed to mark element loaded for $screen/$event, error: ${err.message}")
    }

    /**
     * Marks an element as failed for a profiled screen.
     * Useful when element encounters an error during loading.
     * Automatically completes and stops the profile if this is the last pending element.
     *
     * @param type Screen element
     * @param event Event identifier - should match the event used to start the profile
     * @param screen Screen identifier - should match the screen name used to start the profile
     */
    @Synchronized
    fun onLoadFailed(type: ScreenElement, event: String, screen: String): Result<Unit> = kotlin.runCatching {
        val identifier = ProfileIdentifier(screen, event)
        val session = activeSessions[identifier]
            ?: throw kotlin.IllegalStateException("Profile $identifier not active")

        // Validate element is documented
        debugRequire(type in session.documentation){"Element $type not documented for profile $identifier"}

        val currentState = session.getLoadState(type)
        when (currentState) {
            is ElementLoadState.Pending -> {
                // Failure applies only to a pending element. Loaded, Skipped and Failed states are
                // never overwritten here.
                session.loadStates[type] = ElementLoadState.Failed
                if (session.isComplete()) {
                    log("Marked $type as failed for $identifier - profile complete")
                    stopProfileInternal(session)
                } else {
                    val remainingPending = session.documentation.filter {
                        session.getLoadState(it) is ElementLoadState.Pending
                    }
                    log("Marked $type as failed for $identifier - awaiting $remainingPending more elements")
                }
            }
            is ElementLoadState.Loaded -> {
                log("Element $type already loaded for $identifier")
            }
            is ElementLoadState.Skipped -> {
                log("Element $type already skipped for $identifier")
            }
            is ElementLoadState.Failed -> {
                log("Element $type already failed for $identifier")
            }
        }
    }.onFailure { err ->
        log("Failed to mark element failed for $screen/$event, error: ${err.message}")
    }

    /**
     * Manually stops a load tracking session.
     * This flushes analytics immediately even if not all elements have loaded.
     * If already stopped, no action is taken.
     *
     * @param event Event identifier
     * @param screen Screen identifier
     */
    @Synchronized
    fun stopScreenLoadProfile(event: String, screen: String): Result<Unit> = kotlin.runCatching {
        val identifier = ProfileIdentifier(screen, event)
        val session = activeSessions[identifier]

        // Stopping an unknown or already stopped profile succeeds without sending anything.
        if (session == null) {
            log("Profile $identifier already stopped or never started")
        } else {
            stopProfileInternal(session)
        }
    }.onFailure { err ->
        log("Failed to stop profile $screen/$event, error: ${err.message}")
    }

    private fun stopProfileInternal(session: ProfileSession) {
        // Wait time is measured at stop, so a manual stop reports the time until that call.
        val waitTime = session.startMark.elapsedNow()
        // The documentation list carries every element given at start, including any past
        // MAX_ELEMENTS.
        val builder = session.properties
            .addStringList(
                Constants.DOCUMENTATION_KEY,
                ArrayList(session.documentation.map { it.value })
            )
            .addBool(AnalyticsProperties.LOAD_COMPLETE_BOOL_VALUE, session.isComplete())
            .addInt(AnalyticsProperties.WAIT_TIME_INT_VALUE, waitTime.inWholeMilliseconds.toInt())

        // Add asset IDs if profile has assets
        if (session.assets is AssetContainer.Multiple && session.assets.size > 0) {
            builder.addStringList(
                AnalyticsProperties.ASSET_IDS_PROPERTY_KEY,
                ArrayList(session.assets.toSortedList())
            )
        }

        // Add per-element load states (up to MAX_ELEMENTS)
        for (i in 0 until Constants.MAX_ELEMENTS) {
            // Slot index follows the order of the elements list given at start, so reordering that
            // list changes which key each element reports under.
            val loadValue = if (i < session.documentation.size) {
                val element = session.documentation[i]
                // Encoding per slot: Loaded sends elapsed ms (never negative), Skipped sends null,
                // Pending sends -1, Failed sends -2. For example, Loaded after 1500 ms sends 1500.
                when (val state = session.getLoadState(element)) {
                    is ElementLoadState.Loaded -> state.elapsedTime.inWholeMilliseconds.toInt()
                    is ElementLoadState.Skipped -> Constants.ELEMENT_SKIPPED
                    is ElementLoadState.Pending -> Constants.ELEMENT_NOT_LOADED
                    ElementLoadState.Failed -> Constants.ELEMENT_LOAD_FAILED
                }
            } else {
                Constants.ELEMENT_SKIPPED
            }
            builder.addOptionalInt(Constants.getScreenElementLoadKey(i), loadValue)
        }

        // Get single asset ID if using Current container
        val assetId = when (session.assets) {
            is AssetContainer.Current -> session.assets.assetId
            else -> null
        }

        mixpanel.event(
            event = session.identifier.event,
            screen = session.identifier.screen,
            assetId = assetId,
            properties = builder
        )

        // Removal happens after the event is sent. If mixpanel.event throws, this line is not
        // reached and the session stays registered under its identifier.
        activeSessions.remove(session.identifier)

        log("Stopped profile ${session.identifier}, complete=${session.isComplete()}, waitTime=${waitTime.inWholeMilliseconds}ms, ${session.assets}")
    }

    /**
     * Container for asset identifiers associated with a screen using sealed class hierarchy.
     * Encodes which assets a screen uses and whether they can be modified during the session.
     *
     * Use this to associate assets with screen load analytics.
     */
    sealed class AssetContainer {
        /**
         * Current asset container - immutable, created at session start.
         * Use when the screen is always associated with a single, known asset at start time.
         *
         * @property assetId Single asset ID (immutable, set at start)
         */
        data class Current(val assetId: String) : AssetContainer()

        /**
         * Multiple assets container - mutable, allows dynamic additions.
         * Use when the screen may need to associate different/more assets during session.
         *
         * @property assetIds Set of asset IDs (can be empty initially, will be populated via profiler.addAssetsProperty)
         */
        data class Multiple(
            internal val assetIds: MutableSet<String> = mutableSetOf()
        ) : AssetContainer() {
            /**
             * Returns how many IDs were actually new. Duplicates leave the set unchanged.
             */
            fun add(newAssets: List<String>): Int {
                val preCount = size
                assetIds.addAll(newAssets)
                return assetIds.size - preCount
            }

            /**
             * Returns the current number of assets in this container.
             */
            val size: Int get() = assetIds.size
        }

        /**
         * No assets container - explicit choice to not associate any assets.
         * This is for not having an asset or not knowing an asset on start.
         */
        object None : AssetContainer()

        /**
         * Returns all asset IDs as a sorted list, or empty list for None.
         */
        fun toSortedList(): List<String> = when (this) {
            is Current -> listOf(assetId)
            is Multiple -> assetIds.sorted()
            is None -> emptyList()
        }

        /**
         * True only for None. A Multiple holding zero IDs is not empty by this check.
         */
        fun isEmpty(): Boolean = this is None

        /**
         * Indicates whether assets can be added dynamically to this container.
         * True for [Multiple], false for [Current] and [None].
         */
        fun canAddAssets(): Boolean = this is Multiple
    }

    /**
     * Unique identifier of a screen session (screen + event combination).
     */
    data class ProfileIdentifier(
        val screen: String,
        val event: String
    ) {
        /**
         * Used in all log lines, formatted as screen/event.
         */
        override fun toString(): String = "$screen/$event"
    }

    /**
     * Contains complete data for a single profile session, including metadata and current state.
     */
    private data class ProfileSession(
        val identifier: ProfileIdentifier,
        val documentation: List<ScreenElement>,
        val startMark: TimeMark,
        val properties: AnalyticsBuilder,
        val assets: AssetContainer,
        val loadStates: MutableMap<ScreenElement, ElementLoadState> = mutableMapOf()
    ) {
        /**
         * Returns true if all elements have a recorded state.
         */
        fun isComplete(): Boolean {
            // An empty element list counts as complete at once.
            if (documentation.isEmpty()) return true  // No elements = already complete
            // Any recorded state counts, so a profile whose elements all failed or were skipped is
            // still complete.
            return documentation.all { loadStates[it] != null }
        }

        /**
         * Returns the load state for an element, or Pending if not yet tracked.
         * Implicit tracking: elements not in the map are considered pending until they become defined.
         */
        fun getLoadState(element: ScreenElement): ElementLoadState {
            // Pending is never stored. An element counts as pending only while it has no entry in
            // loadStates.
            return loadStates[element] ?: ElementLoadState.Pending
        }
    }

    sealed class ElementLoadState {
        data class Loaded(val elapsedTime: Duration) : ElementLoadState()
        object Failed: ElementLoadState()
        object Pending : ElementLoadState()
        object Skipped : ElementLoadState()
    }

    /**
     * The value strings are what is reported in the documentation list, so renaming one changes
     * the analytics data.
     */
    enum class ScreenElement(val value: String) {
        MAP("map"),
        QUICK_START("quickStart"),
        AUTOMATIONS("automations"),
        AVAILABLE_PMAPS("availablePmaps"),
        STATIC_MAP("staticMap"),
        ROBOT_LOCATION("robotLocation"),
        LIVE_MAP("liveMap"),
        ROBOT_STATUS("robotStatus"),
        MISSION_TIMELINE("missionTimeline"),
        ROBOT_DETAILS("robotDetails"),
        HISTORY("history"),
        CARD("card"),
        SPECIAL_OFFERS("specialOffers")
    }

    private object Constants {
        /**
         * Also fixes how many screenElementNLoad keys each event carries.
         */
        const val MAX_ELEMENTS = 10
        const val DOCUMENTATION_KEY = "documentation"
        const val ELEMENT_NOT_LOADED = -1
        const val ELEMENT_LOAD_FAILED = -2
        /**
         * Null marks skipped or unused slots, keeping them apart from both real times and the
         * negative codes.
         */
        val ELEMENT_SKIPPED: Int? = null

        /**
         * Generates analytics key for element load time.
         */
        fun getScreenElementLoadKey(index: Int): String {
            // Keys are 1-based, so index 0 gives screenElement1Load and index 9 gives
            // screenElement10Load.
            return "screenElement${index + 1}Load"
        }
    }
}

/**
 * Does nothing while primelogger is null, so early messages are dropped.
 */
private fun log(msg: String) { primelogger?.d("AnalyticsProfileHandler", msg) }
