/*
 * Groups map metadata, border info and a nullable dock list into one holder whose fields can each
 * be reassigned.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapDockInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

data class P2EditableMap(
    var metadata: P2MapMetadata,
    var borderInfo: P2MapBorderInfo,
    var dockInfo: List<P2MapDockInfo>?
)
