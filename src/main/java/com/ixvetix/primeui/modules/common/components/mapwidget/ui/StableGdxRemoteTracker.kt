/*
 * Writes remote and error-level log lines about whether a GDX fragment is hosted, grouped into
 * numbered sessions. onHostStateChanged ignores repeats of the current state and stays silent on
 * an initial non-hosting event. Each switch to hosting starts a new session and clears the keys
 * already logged. logSessionEvent then logs each key at most once per session, so repeated calls
 * with the same key stay quiet until the next session.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.fragment.app.Fragment
import com.ixvetix.primemodels.common.primelogger

class StableGdxRemoteTracker(
    private val screenName: String,
    private val is3d: Boolean,
    private val isLive: Boolean,
) {
    private var sessionId = 0
    private var lastHostState: Boolean? = null
    private val emittedSessionEvents = mutableSetOf<String>()

    fun onHostStateChanged(
        shouldHostFragment: Boolean,
        fragment: Fragment?,
        fragmentManagerStateSaved: Boolean,
        containerId: Int,
    ) {
        // For example, the sequence false, true, true, false, true logs nothing, then session 1
        // resumed, then nothing, then session 1 paused, then session 2 resumed.
        if (lastHostState == shouldHostFragment) {
            return
        }
        val isInitialEvent = lastHostState == null
        if (isInitialEvent && !shouldHostFragment) {
            lastHostState = false
            return
        }
        if (shouldHostFragment) {
            sessionId += 1
            emittedSessionEvents.clear()
        }
        lastHostState = shouldHostFragment
        primelogger?.remote(
            tag = "StableGdxFragment",
            message =
                "host_state session=$sessionId state=${if (shouldHostFragment) "resumed" else "paused"} " +
                    "screen=$screenName is3d=$is3d isLive=$isLive " +
                    "fragmentPresent=${fragment != null} fragmentHash=${fragment?.let(System::identityHashCode)} " +
                    "fragmentViewPresent=${fragment?.view != null} containerId=$containerId stateSaved=$fragmentManagerStateSaved",
            null,
        )
        primelogger?.e(
            "StableGdxFragment",
            "host_state session=$sessionId state=${if (shouldHostFragment) "resumed" else "paused"} " +
                "screen=$screenName is3d=$is3d isLive=$isLive fragmentPresent=${fragment != null} " +
                "fragmentHash=${fragment?.let(System::identityHashCode)} fragmentViewPresent=${fragment?.view != null} " +
                "containerId=$containerId stateSaved=$fragmentManagerStateSaved",
        )
    }

    fun logSessionEvent(key: String, message: String) {
        // Set.add returns false for a key already logged this session. Before the first hosting
        // event, messages carry session 0.
        if (!emittedSessionEvents.add(key)) {
            return
        }
        primelogger?.remote(
            tag = "StableGdxFragment",
            message =
                "session=$sessionId screen=$screenName is3d=$is3d isLive=$isLive $message",
            null,
        )
        primelogger?.e(
            "StableGdxFragment",
            "session=$sessionId screen=$screenName is3d=$is3d isLive=$isLive $message",
        )
    }
}
