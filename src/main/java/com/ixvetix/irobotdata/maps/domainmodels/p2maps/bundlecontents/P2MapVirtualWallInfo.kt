/*
 * Holds one virtual wall as a string id and its line geometry.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString

data class P2MapVirtualWallInfo(
    var id: String,
    val geometry: LineString
)
