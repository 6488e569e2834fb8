/*
 * Holds a keep-out zone's polygon and a reassignable id.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon

data class P2MapKeepOutZoneInfo(
    var id: String,
    val geometry: Polygon
)
