/*
 * Builds a MissionDataListenerResult from JSON by reading three integer fields with the
 * GenericDeserializer helpers, under camelCase keys.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import com.ixvetix.core.platform.nativewrappers.platform.deserializers.GenericDeserializer

/** A class used to parse JSON to [MissionDataListenerResult]. */
internal class MissionDataListenerResultDeserializer : GenericDeserializer<MissionDataListenerResult>()  {

    /**
     * These keys are the JSON field names that create reads.
     */
    private val kResolvedMissionStatus = "resolvedMissionStatus"
    private val kResolvedDetailedMissionStatus = "resolvedDetailedMissionStatus"
    private val kMissionId = "missionId"

    /**
     * Each field is read into a local before construction, so the parse order is fixed: mission
     * status, detailed status, then mission id.
     */
    override fun create(): MissionDataListenerResult {
        val resolvedMissionStatus = parseInteger(kResolvedMissionStatus)
        val resolvedDetailedMissionStatus = parseInteger(kResolvedDetailedMissionStatus)
        val missionId = parseInteger(kMissionId)
        return MissionDataListenerResult(
            resolvedMissionStatus = resolvedMissionStatus,
            resolvedDetailedMissionStatus = resolvedDetailedMissionStatus,
            missionId = missionId,
        )
    }
}
