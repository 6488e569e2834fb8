package com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapDockInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFloorPlanInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapKeepOutZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapNoMopZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapThresholdInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapVirtualWallInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.experimental.P2MapFloorTypeInfo

/**
 * P2PersistentMap is a convenience class that holds the
 * bundle contents of a map.
 */
data class P2PersistentMap (
    var identifier: P2MapIdentifier,
    var borderInfo: P2MapBorderInfo?,
    var dockInfo: List<P2MapDockInfo>? = null,
    var roomInfo: List<P2MapRoomInfo>? = null,
    var keepOutZoneInfo: List<P2MapKeepOutZoneInfo>? = null,
    var noMopZoneInfo: List<P2MapNoMopZoneInfo>? = null,
    var virtualWallInfo: List<P2MapVirtualWallInfo>? = null,
    var thresholdInfo: List<P2MapThresholdInfo>? = null,
    var furnitureInfo: List<P2MapFurnitureInfo>? = null,
    var cleanZoneInfo: List<P2MapCleanZoneInfo>? = null,
    var floorPlanInfo: List<P2MapFloorPlanInfo>? = null,
    var floorTypeInfo: List<P2MapFloorTypeInfo>? = null
)
