/*
 * Serializable width and height, plus a flag for filling the whole view.
 */
package com.ixvetix.data.mission.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class SizeDescriptor(
    val width: Double,
    val height: Double,
    val shouldFillAllTheView: Boolean,
)
