/*
 * Checks RoutineCommandBuilder output and the JSON it turns into. The first test builds a
 * room-and-furniture routine, reads the JSON key by key, and decodes it back to an equal command.
 * The second checks that a dock command carries just two keys inside a commanddefs list. The third
 * checks how a favorite's parameters merge with the user's edits.
 */
package com.ixvetix.data.missioncommand

import com.ixvetix.data.maps.datamodels.mission.RoutineCommandBuilder
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.ProfileType
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.data.missioncommand.datamodels.encodeToJsonString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RoutineCommandTest {

    @Test
    fun roomAndFurnitureRoutineIsSerialisedAsTheRobotExpects() {
        // Each setter adds one field, and build() assembles them into a RoutineCommand whose JSON
        // keys are checked one by one below.
        val command = RoutineCommandBuilder(CommandType.START, "r1", CommandParams(suctionLevel = 1))
            .setOrdered(true)
            .setMapId("m1")
            .setMapVersionId("v7")
            .setRoutineType(RoutineTypeParam.CLEAN_ALL)
            .setOperationMode(OperatingMode.VacThenMop.mask)
            .addRoomRegion(Region("5"))
            .addAdhocRegion("12", null, listOf(listOf(0.0, 0.0), listOf(1.0, 0.0), listOf(1.0, 1.0)))
            .build()

        val json = Json.parseToJsonElement(RoutineCommand.toJson(command)).jsonObject
        assertEquals("start", json["command"]!!.jsonPrimitive.content)
        assertEquals("r1", json["robot_id"]!!.jsonPrimitive.content)
        assertEquals("m1", json["p2map_id"]!!.jsonPrimitive.content)
        assertEquals("v7", json["user_p2mapv_id"]!!.jsonPrimitive.content)
        // The Boolean ordered flag is sent as the integer 1, not as true.
        assertEquals(1, json["ordered"]!!.jsonPrimitive.int)
        val params = json["params"]!!.jsonObject
        // VacThenMop.mask reaches params as 512.
        assertEquals(512, params["operatingMode"]!!.jsonPrimitive.int)
        assertEquals("CLEAN_ALL", params["routine_type"]!!.jsonPrimitive.content)
        val regions = json["regions"]!!.jsonArray.map { it.jsonObject }
        // Regions keep insertion order, with room region "5" first and ad hoc region "12" second,
        // and each kind gets its own type string.
        assertEquals(listOf("5", "12"), regions.map { it["region_id"]!!.jsonPrimitive.content })
        assertEquals(listOf("rid", "tid"), regions.map { it["type"]!!.jsonPrimitive.content })
        val polygon = json["id_multipolys"]!!.jsonArray.single().jsonObject
        // The ad hoc region's id also becomes the numeric furniture_id in the polygon metadata:
        // the string "12" is sent as 12.
        assertEquals(12, polygon["metadata"]!!.jsonObject["furniture_id"]!!.jsonPrimitive.int)

        // What the robot reports back decodes to the same command.
        val decoded = RoutineCommand.fromJson(RoutineCommand.toJson(command))
        // Equality after toJson then fromJson shows that no field is lost in either direction.
        assertEquals(command, decoded)
        // The decoded command pairs region "12" with furniture id "12", recovered from the JSON
        // alone.
        assertEquals(mapOf("12" to "12"), decoded.furnitureIdByRegionId)
        assertTrue(decoded.hasCombo())
    }

    @Test
    fun dockCommandCarriesOnlyItsNameAndTheAsset() {
        // The dock constructor takes only a command and an asset, so no params, map or regions are
        // set.
        val command = RoutineCommandBuilder(dockCommand = CommandType.STOPPADDRY, assetId = "r1").build()

        val json = Json.parseToJsonElement(listOf(command).encodeToJsonString()).jsonObject
        val sent = json["commanddefs"]!!.jsonArray.single().jsonObject
        // STOPPADDRY is sent in lower case, and the entry has no key besides these two.
        assertEquals(mapOf("command" to "stoppaddry", "robot_id" to "r1"), sent.mapValues { it.value.jsonPrimitive.content })
    }

    @Test
    fun favoriteReplayKeepsTheFavoritesRoutineFieldsUnderTheUsersEdits() {
        val favorite = RoutineCommand(
            CommandType.START, "r1",
            params = CommandParams(suctionLevel = 3, smartCleanId = "sc1", adaptiveCleaning = true)
        )

        // Here the user's suction level is 1, while the favorite holds 3 for the same field.
        val command = RoutineCommandBuilder(CommandType.START, "r1", CommandParams(suctionLevel = 1))
            .setFromFavorite("f9", listOf(favorite))
            .setHotWater(true)
            .build()

        assertEquals("f9", command.favoriteId)
        assertTrue(command.isSavedFavoriteReplay())
        // The user's suction level wins over the favorite's 3, while smartCleanId, which the user
        // did not set, is taken from the favorite.
        assertEquals(1, command.params!!.suctionLevel)
        assertEquals("sc1", command.params!!.smartCleanId)
        // setHotWater(true) is stored as heatedWater 1.
        assertEquals(1, command.params!!.heatedWater)
        assertEquals(ProfileType.Smart, command.profileType)
        // A favorite id of "-1" with no favorites does not count as a saved replay.
        assertFalse(RoutineCommandBuilder(CommandType.START, "r1", null).setFromFavorite("-1", null).build().isSavedFavoriteReplay())
    }
}
