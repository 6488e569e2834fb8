/*
 * Models a serializable feature whose id, geometry and properties are all nullable and default to
 * null, typed with its own Properties class.
 */
package com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Geometry
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import kotlinx.serialization.Serializable

@Serializable
data class BordersFeature(
    override var id: String? = null,
    override var geometry: Geometry? = null,
    override var properties: Properties? = null
) : Feature<BordersFeature.Properties>() {

    /**
     * Declares no members of its own, so any property data comes from Feature.Properties.
     */
    @Serializable
    class Properties : Feature.Properties()
}
