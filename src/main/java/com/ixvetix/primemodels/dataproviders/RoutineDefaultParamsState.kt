package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.home.screens.util.RegionUiType

/**
 * Default mission values for a routine.
 *
 * [commonParams] contains non-region-specific params. [paramsByRegion] contains region-specific
 * params keyed by region.
 */
internal data class RoutineDefaultParamsState(
    val commonParams: CommandParams? = null,
    val paramsByRegion: Map<RegionUiType, CommandParams> = emptyMap(),
    val storedDefault: StoredDefault? = null
)
