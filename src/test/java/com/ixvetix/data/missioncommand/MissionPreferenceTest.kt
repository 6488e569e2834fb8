/*
 * Checks how CommandParams become mission preferences, and how a cleaning-mode selector is
 * narrowed to supported values. toMissionPreferences is expected to give one selector for the
 * operating mode and one switcher per flag. filterSupportedOperatingModes must drop unsupported
 * values while keeping the selection on the same value.
 */
package com.ixvetix.data.missioncommand

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceType
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue.CleaningMode
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.filterSupportedOperatingModes
import com.ixvetix.data.missioncommand.datamodels.toMissionPreferences
import org.junit.Assert.assertEquals
import org.junit.Test

class MissionPreferenceTest {

    @Test
    fun commandParamsGiveEachPreferenceOnceWithItsOwnValue() {
        // gentleMode 0 and odoaMode 1 are integer flags that should come out as CarefulDrive false
        // and ObstacleDetection true, in that order.
        val preferences = CommandParams(
            operatingMode = OperatingMode.Vacuuming.mask,
            gentleMode = 0,
            odoaMode = 1,
        ).toMissionPreferences()

        // Exactly one CleaningMode selector, so the operating mode does not produce duplicate
        // entries.
        assertEquals(1, preferences.count { it.type == MissionPreferenceType.Selector.CleaningMode })
        assertEquals(
            listOf(
                MissionPreference.Switcher(MissionPreferenceType.Switcher.CarefulDrive, false),
                MissionPreference.Switcher(MissionPreferenceType.Switcher.ObstacleDetection, true),
            ),
            preferences.filterIsInstance<MissionPreference.Switcher>(),
        )
    }

    @Test
    fun filteringUnsupportedModesKeepsTheSelectedMode() {
        val selector = MissionPreference.Selector(
            type = MissionPreferenceType.Selector.CleaningMode,
            selected = 2,
            possibleValues = listOf(CleaningMode.Vacuum, CleaningMode.Mop, CleaningMode.VacThenMop),
        )

        // Dropping Mop leaves [Vacuum, VacThenMop], so the selected index 2 must become 1 to still
        // point at VacThenMop; reading the value through the index checks exactly that.
        val filtered = listOf(selector).filterSupportedOperatingModes(setOf(CleaningMode.Vacuum, CleaningMode.VacThenMop))

        val result = filtered.single() as MissionPreference.Selector
        assertEquals(CleaningMode.VacThenMop, result.possibleValues[result.selected])
    }
}
