/*
 * Serializable three-level confidence rating, encoded under each constant's own name.
 */
package com.ixvetix.data.restservices.favorites.datamodels

import kotlinx.serialization.Serializable

@Serializable
enum class TimeEstimateConfidence {
    GOOD_CONFIDENCE,
    POOR_CONFIDENCE,
    PARTIAL_CONFIDENCE
}
