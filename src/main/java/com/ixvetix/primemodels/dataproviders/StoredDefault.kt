/*
 * Holds an optional cleaning mode and an optional profile type, and either one is null unless it
 * is given.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.data.missioncommand.datamodels.ProfileType

internal data class StoredDefault(
    val cleaningMode: MissionPreferenceValue.CleaningMode? = null,
    val profileType: ProfileType? = null,
)
