/*
 * Pairs mission command parameters with their estimated duration in minutes.
 */
package com.ixvetix.data.maps.datamodels.mission

import com.ixvetix.data.missioncommand.datamodels.CommandParams

data class MissionTimeEstimatePair(
    val params: CommandParams,
    val estimateMinutes: Int
)
