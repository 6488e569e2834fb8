/*
 * Holds a smart clean record's ids, command definition strings, last processed mission and update
 * stamp, and parses the first definition into a command on construction; the companion builds a
 * fixed sample.
 */
package com.ixvetix.data.maps.datamodels.SmartClean

import com.ixvetix.data.missioncommand.datamodels.CommandParams

data class SmartCleanData(
    val pMapId: String,
    val smartCleanId: String,
    val activePmapvId: String,
    val userPmapvId: String,
    val commandDefs: List<String>,
    val missionLastProcessed: MissionInfo,
    val updatedTs: Int,
    val lastUpdatedBy: String
) {
    // Parsed from the first command definition; null when there is none or it can't be parsed
    var command: CommandParams? = commandDefs.firstOrNull().let {
        // Declared in the class body, so equals, hashCode, toString and the component functions
        // ignore it, while copy parses it again.
        runCatching { it?.let { CommandParams.fromJson(it) } }.getOrNull()
    }
    companion object{

        /**
         * The sample's command is the result of parsing the placeholder string, or null if that
         * parse throws.
         */
        fun mock(): SmartCleanData {
            return SmartCleanData(
                "pMapId",
                "smartCleanId",
                "activePmapvId",
                "userPmapvId",
                listOf("commandDefs"),
                MissionInfo.mock(),
                0,
                "lastUpdatedBy"
            )
        }
    }
}
