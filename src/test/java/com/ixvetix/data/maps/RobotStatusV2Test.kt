/*
 * Decodes RobotStatusV2 from small JSON snippets with kotlinx.serialization and checks the mission
 * predicates and pad helpers computed from it. The first test supplies only robot_state, so every
 * other field must have a default for decoding to succeed.
 */
package com.ixvetix.data.maps

import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2.AllowedOperationMode
import com.ixvetix.data.maps.datamodels.RobotStatus.isInCleaningMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isInDockMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isInTrainingMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isNotInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadAttached
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RobotStatusV2Test {

    /**
     * The default Json configuration rejects unknown keys, so every key in a snippet must be a
     * known property.
     */
    private fun status(json: String) = Json.decodeFromString(RobotStatusV2.serializer(), json)

    @Test
    fun missionRangesFromTheRobotState() {
        // 521 and 520 are neighbours that fall into different predicates, cleaning for one and
        // training for the other, which pins where the boundary lies.
        assertTrue(status("""{"robot_state":521}""").isInCleaningMission())
        assertFalse(status("""{"robot_state":521}""").isInTrainingMission())
        assertTrue(status("""{"robot_state":520}""").isInTrainingMission())
        // A dock mission inside the idle range does not count as idle.
        assertTrue(status("""{"robot_state":170}""").isInDockMission())
        assertFalse(status("""{"robot_state":170}""").isNotInMission())
        assertTrue(status("""{"robot_state":150}""").isNotInMission())
    }

    @Test
    fun padErrorsAndPlatformModeBits() {
        // A single conditional error with id 290 is expected to make the pad relevant and reported
        // as not attached.
        val padStatus = status(
            """{"robot_state":100,"conditional_errors":[{"error_id":290,"bucket":"priority1","allowed_modes":["vac"]}]}"""
        )
        assertTrue(padStatus.isPadRelevant())
        assertFalse(padStatus.isPadAttached())
        // 5 is binary 101, so the two expected modes come from bits 0 and 2 of the platform value.
        assertEquals(
            setOf(AllowedOperationMode.TRAINING, AllowedOperationMode.VACUUMING),
            AllowedOperationMode.fromPlatform(5)
        )
    }

}
