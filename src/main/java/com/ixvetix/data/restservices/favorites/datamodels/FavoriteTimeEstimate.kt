/*
 * Serializable estimate value paired with its time unit and confidence level.
 */
package com.ixvetix.data.restservices.favorites.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class FavoriteTimeEstimate(
    val unit: TimeEstimateTimeUnit,
    val estimate: Double,
    val confidence: TimeEstimateConfidence
)
