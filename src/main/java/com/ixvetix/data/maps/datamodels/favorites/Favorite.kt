/*
 * Models a saved routine whose commands arrive as JSON strings in commandDefs and are decoded on
 * demand into RoutineCommand objects. The routine type and the cleanAll, spot-clean,
 * recommendation and replay flags are derived from those decoded commands and cached by lazy on
 * first read. copyWithNewParams goes the other way: it edits the decoded commands, re-encodes them
 * with toJson and builds a new instance, whose lazy values are computed afresh.
 */
package com.ixvetix.data.maps.datamodels.favorites

import com.ixvetix.data.foundation.util.FoundationLogger
import com.ixvetix.data.foundation.util.JsonUtil
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam

data class Favorite(
    val id: String,
    val name: String,
    val color: String,
    val displayOrder: Byte,
    val defaultFavorite: Boolean,
    val deleted: Boolean,
    val cloudCapable: Boolean,
    val hidden: Boolean,
    val modificationSecs: String,
    val timeEstimateInfo: TimeEstimateInfo? = null,
    val recommendationId: String? = null,
    val order: String,
    val commandDefs: List<String>,
    val smartCleanToken: SmartCleanToken? = null,
    val smartCleanData: SmartCleanData? = null,
    val nameLocKey: String? = null,
    val nameLocArgs: List<String>? = null,
    val lastRun: Long? = null,
    val timeEstimate: Int? = null,
) {
    // Commands that fail to decode are logged and skipped
    val commands: List<RoutineCommand> by lazy {
        // Entries that decode keep their relative order, so with a bad second entry of three,
        // commands holds the first and third and its indexes no longer line up with commandDefs.
        commandDefs.mapNotNull { command ->
            try {
                JsonUtil.decode.decodeFromString<RoutineCommand>(command)
            } catch (t: Exception) {
                FoundationLogger.e(
                    "Favorite.kt",
                    Error("Failed to decode RoutineCommand: $command", t)
                )
                null
            }
        }
    }

    val cleanAll: Boolean by lazy {
        // True when the routine type is CLEAN_ALL or when any single command sets cleanAll; with
        // no decoded commands the type is UNKNOWN, so this is false.
        type == RoutineTypeParam.CLEAN_ALL || commands.any { it.cleanAll }
    }

    val isSpotClean: Boolean by lazy {
        type == RoutineTypeParam.SPOT_CLEAN
    }
    val isRecommendation: Boolean by lazy {
        // Both first-run and clean-dirty routines count as recommendations; any other type,
        // UNKNOWN included, gives false.
        type == RoutineTypeParam.FIRST_RUN ||
            type == RoutineTypeParam.CLEAN_DIRTY
    }
    val isReplay: Boolean by lazy {
        type == RoutineTypeParam.REPLAY
    }
    // First routine type found among the commands' params
    val type: RoutineTypeParam by lazy {
        // Commands with null params or a null routineType are passed over, so a later command can
        // supply the type.
        commands.firstNotNullOfOrNull { command ->
            command.params?.routineType?.let {
                it
            }
        } ?: RoutineTypeParam.UNKNOWN
    }

    /**
     * Returns a copy with the new params applied to every command.
     * If regionId is not "all" and no command contains the given region,
     * returns this favorite unchanged.
     */
    fun copyWithNewParams(
        regionId: String,
        regionType: RegionType,
        newParams: CommandParams
    ): Favorite {

        // The special id "all" skips the region check and applies the params to every command.
        if (regionId != "all") {
            // A match needs both the id and the region type; a command with null regions never
            // matches, and with no decoded commands the original favorite is returned.
            val containsRegion = commands.isEmpty().not() && commands.any { command ->
                command.regions?.any { region ->
                    region.id == regionId && region.type == regionType
                } == true
            }
            if (!containsRegion) {
                return this
            }
        }
        // Only successfully decoded commands are re-encoded, so the copy's commandDefs drops any
        // entry that failed to decode.
        return copy(commandDefs = toJson(commands.map { it.copyWithNewParams(regionId, regionType, newParams) }))
    }

    companion object {
        /**
         * Encodes in list order, mirroring the decoding done by commands.
         */
        fun toJson(commands: List<RoutineCommand>): List<String> =
            commands.map { JsonUtil.encode.encodeToString<RoutineCommand>(it) }

        const val JSON_ID_KEY = "favorite_id"
        const val FAVORITE_NEW_I_D = "-1"
        const val TEAMING_ORDER = "series"
        /**
         * The single command is stored encoded, so reading commands decodes it and type comes from
         * CommandParams.mock().
         */
        @Suppress("MagicNumber")
        fun mock() = Favorite(
            id = "1",
            name = "Kitchen Cleaning",
            color = "#00ff00",
            displayOrder = 1,
            defaultFavorite = false,
            deleted = false,
            cloudCapable = true,
            hidden = false,
            modificationSecs = "0",
            commandDefs = toJson(
                listOf(
                    RoutineCommand.mock().copy(
                        mapId = "1",
                        params = CommandParams.mock(),
                        regions = listOf(Region.mock()),
                        ordered = 1,
                        favoriteId = "1",
                        cleanAll = false
                    )
                )
            ),
            order = Favorite.TEAMING_ORDER
        )
    }
}
