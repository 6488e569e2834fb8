/*
 * Region-type and suction constants, two-way mapping between operating modes and cleaning-mode
 * selectors, and JSON encoders for commands.
 */
package com.ixvetix.data.missioncommand.datamodels

import com.ixvetix.data.foundation.util.JsonUtil
import kotlinx.serialization.json.encodeToJsonElement

const val REGION_TYPE_ROOM = "rid"

const val REGION_TYPE_ZONE = "zid"

const val REGION_TYPE_FURNITURE = "tid"

const val REGION_TYPE_FURNITURE_NEW = "furniture_id"

const val SUCTION_LEVEL_LOW = 1

/**
 * first throws NoSuchElementException when no cleaning mode has a matching mask, and the reverse
 * mapping below does the same.
 */
fun OperatingMode.toSelector() = MissionPreferenceValue.CleaningMode.entries.first { it.mode == mask }

fun MissionPreferenceValue.CleaningMode.toOperatingMode() = OperatingMode.entries.first { it.mask == mode }

/**
 * Wraps the list in CommandListDef so the JSON carries it under commanddefs.
 */
fun List<RoutineCommand>.encodeToJsonString() = JsonUtil.encode.encodeToJsonElement(CommandListDef(this)).toString()

fun CommandParams.encodeToJsonString() = JsonUtil.decode.encodeToJsonElement(this).toString()
