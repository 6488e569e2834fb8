/*
 * Four states that carry neither, one, or both of a CleaningProfile and a CleaningMode. Because
 * the interface is sealed, a when over it can cover every case without an else.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.home.routinebuilder.CleaningProfile

sealed interface ProfileCustomState {
    /**
     * This state holds no values, so it has a single shared instance.
     */
    data object BothCustomMode : ProfileCustomState
    data class BothProfileAndMode(
        val profile: CleaningProfile,
        val mode: MissionPreferenceValue.CleaningMode
    ) : ProfileCustomState

    data class CustomCleaningMode(
        val profile: CleaningProfile
    ) : ProfileCustomState

    data class CustomProfileMode(val mode: MissionPreferenceValue.CleaningMode) : ProfileCustomState
}
