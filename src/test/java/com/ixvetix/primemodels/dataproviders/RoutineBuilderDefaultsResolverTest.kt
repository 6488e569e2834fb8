/*
 * Checks that resolving routine builder defaults for a preselected room uses that room's own
 * stored operating mode.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue.CleaningMode
import com.ixvetix.data.restservices.routines.datamodels.OperatingModeProfile
import com.ixvetix.data.restservices.routines.datamodels.RegionDefaults
import com.ixvetix.data.restservices.routines.datamodels.RoutineBuilderDefaults
import com.ixvetix.home.screens.util.RegionUiType
import org.junit.Assert.assertEquals
import org.junit.Test

class RoutineBuilderDefaultsResolverTest {

    @Test
    fun aPreselectedRoomTakesItsOwnStoredMode() {
        val defaults = RoutineBuilderDefaults(
            mapOf(
                "1" to RegionDefaults("rid", 2, mapOf("2" to OperatingModeProfile())),
                "2" to RegionDefaults("rid", 4, mapOf("4" to OperatingModeProfile())),
            )
        )

        // Only room "1" is passed as preselected, with null and an empty set for the other
        // arguments.
        val state = defaults.toRoutineDefaultParamsState(null, RegionUiType.Room("1"), emptySet())

        // Expected from region "1"'s stored entry rather than from region "2"'s.
        assertEquals(CleaningMode.Vacuum, state.storedDefault?.cleaningMode)
    }
}
