/*
 * Pairs a list of per-map score records with float score ranges.
 */
package com.ixvetix.data.maps.datamodels.SmartClean

data class CleanScore(
    val cleanScoreData: List<CleanScoreData>,
    val cleanScoreRanges: List<Float>
)
