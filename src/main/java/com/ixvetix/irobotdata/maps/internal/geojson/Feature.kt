/*
 * Abstract GeoJSON feature. Subclasses supply geometry, id and typed properties, and the type is
 * fixed as "Feature" for every instance.
 */
package com.ixvetix.irobotdata.maps.internal.geojson

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import kotlinx.serialization.Serializable

@Serializable
abstract class Feature<PropertiesType : Feature.Properties> {

    val type: String = "Feature"

    abstract var geometry: Geometry?
    abstract var id: String?
    abstract var properties: PropertiesType?

    @Serializable
    abstract class Properties
}
