/*
 * Sealed base for geometry values, which GeometrySerializer reads and writes as JSON objects.
 */
package com.ixvetix.irobotdata.maps.domainmodels.geometry

import kotlinx.serialization.Serializable

@Serializable(with = GeometrySerializer::class)
sealed class Geometry {
    abstract val type: String
    abstract val coordinates: List<*>

    companion object {}
}
