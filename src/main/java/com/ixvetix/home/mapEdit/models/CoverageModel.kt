package com.ixvetix.home.mapEdit.models

import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Model object representing a zone that has associated cleaning coverage data.
 *
 * @param geometry The shape of the zone being modelled
 * @param mode The mode used during the clean run
 */
data class CoverageModel(
    val geometry: Geometry.MultiPolygon,
    val mode: OperatingMode,
)
