package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.home.util.cache.OptimisticUpdateManager
import kotlin.time.Duration.Companion.seconds

/**
 * Local overrides for Schedule data. Holds pending local enable/disable state so it
 * appears immediately while the backend catches up.
 */
internal object LocalScheduleToggles {

    /**
     * Gives the same prefixed key setToggleEnabled writes under, so updates match their schedules.
     */
    val key: (ScheduleData) -> String = { it.scheduleId.scheduleKey() }

    private fun String.scheduleKey(): String = "schedule-$this"

    /**
     * Sets an optimistic update for enabled state in [OptimisticUpdateManager] for the given schedule.
     */
    suspend fun setToggleEnabled(scheduleId: String, enabled: Boolean) {
        // Only the enabled flag is replaced; every other field comes from the current value.
        OptimisticUpdateManager.setOptimisticUpdate(
            key = scheduleId.scheduleKey(),
            localUpdate = { current: ScheduleData -> current.copy(isEnabled = enabled) },
            ttl = 15.seconds
        )
    }
}
