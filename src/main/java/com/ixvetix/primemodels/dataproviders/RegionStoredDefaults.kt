/*
 * Holds a region's selected stored default candidate together with the candidate stored for each
 * cleaning mode.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue

internal data class RegionStoredDefaults(
    val selectedCandidate: StoredDefaultCandidate,
    val candidatesByMode: Map<MissionPreferenceValue.CleaningMode, StoredDefaultCandidate>,
)
