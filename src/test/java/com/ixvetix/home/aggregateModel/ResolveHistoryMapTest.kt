/*
 * Builds mission history items that differ only in their persistent and robot map lists, and
 * checks resolveHistoryMap against the order of precedence in the test name. A persistent map
 * comes first, then the preferred robot map, then the first robot map, and otherwise both fields
 * are null.
 */
package com.ixvetix.home.aggregateModel

import com.ixvetix.data.mission.AssetMissionHistoryCompletionStatus
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.data.mission.AssetPadCategory
import com.ixvetix.data.mission.AssetRankOverlap
import com.ixvetix.data.mission.SmartCleanModifiedType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which map a mission history card and the history details draw for a mission. */
@RunWith(RobolectricTestRunner::class)
class ResolveHistoryMapTest {

    /**
     * A non-null map becomes a list holding one HashMap, and null stays null; every other argument
     * is fixed.
     */
    private fun mission(persistent: Map<String, String>?, robot: Map<String, String>?) = AssetMissionHistoryItem(
        0L, 0L, 1, "uid", AssetMissionHistoryCompletionStatus.Completed, 1, hashMapOf(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        arrayListOf(), false, 0, null, null, null, null, null,
        persistent?.let { arrayListOf(HashMap(it)) }, robot?.let { arrayListOf(HashMap(it)) },
        arrayListOf(), arrayListOf(), arrayListOf(), 0, AssetRankOverlap.DetailClean, AssetPadCategory.Invalid,
        null, null, null, null, 0L, null, null, null, SmartCleanModifiedType.UNMODIFIED, null,
    )

    @Test
    fun persistentMapFirstThenPreferredRobotMapThenFirstRobotMap() {
        val robotMaps = mapOf("kitchen" to "v2", "home" to "v7")

        // The persistent home v1 is chosen even though the preferred kitchen is among the robot
        // maps.
        assertEquals(ResolvedHistoryMap("home", "v1"), mission(mapOf("home" to "v1"), robotMaps).resolveHistoryMap("kitchen"))
        // With no persistent map, the preferred kitchen's v2 is chosen.
        assertEquals(ResolvedHistoryMap("kitchen", "v2"), mission(null, robotMaps).resolveHistoryMap("kitchen"))
        // A persistent entry with an empty version is not used, and the preferred "other" is
        // missing, so the first robot map, home v7, is chosen.
        assertEquals(ResolvedHistoryMap("home", "v7"), mission(mapOf("home" to ""), mapOf("home" to "v7")).resolveHistoryMap("other"))
        // With neither list, both fields are null, and the call with no argument uses the default
        // preferred id.
        assertEquals(ResolvedHistoryMap(null, null), mission(null, null).resolveHistoryMap())
    }
}
