/*
 * Starts the live maps provider and then the mission completion tracker, giving both the same
 * coroutine scope passed in by the caller.
 */
package com.ixvetix.home

import com.ixvetix.primemodels.dataproviders.LiveMapsProvider
import com.ixvetix.primemodels.dataproviders.MissionCompletionTracker
import kotlinx.coroutines.CoroutineScope

internal fun startMapsAndMissionTracking(
    liveMapProvider: LiveMapsProvider,
    missionTrackerProvider: MissionCompletionTracker,
    scope: CoroutineScope
) {
    liveMapProvider.start(scope)
    missionTrackerProvider.start(scope)
}
