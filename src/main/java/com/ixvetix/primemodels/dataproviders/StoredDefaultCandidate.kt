/*
 * Pairs a required cleaning mode with an optional profile type and optional command parameters,
 * where StoredDefault lets every field be null.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.ProfileType

internal data class StoredDefaultCandidate(
    val cleaningMode: MissionPreferenceValue.CleaningMode,
    val profileType: ProfileType?,
    val params: CommandParams?,
)
