/*
 * Pairs a suggested region type with a confidence level and a numeric score.
 */
package com.ixvetix.data.maps.datamodels.mission

import com.ixvetix.data.missioncommand.datamodels.RegionType

data class SuggestionType(
    val regionType: RegionType,
    val confidenceLevel: ConfidenceLevel,
    val score: Float
)
