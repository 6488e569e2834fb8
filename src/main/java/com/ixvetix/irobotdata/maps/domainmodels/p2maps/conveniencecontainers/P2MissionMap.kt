package com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapAdHocCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCoverageInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapDockInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFloorPlanInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapHazardInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapKeepOutZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapNoMopZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapThresholdInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapTrajectoryInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapVirtualWallInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.experimental.P2MapFloorTypeInfo

/**
 * A composite type holding a map's identifier and its bundle contents
 */
data class P2MissionMap(
    /**
     * Map's ID and version
     */
    var identifier: P2MapIdentifier,
    /**
     * Map's border info
     */
    var borderInfo: P2MapBorderInfo?,
    /**
     * Map's coverage
     */
    var coverageInfo: List<P2MapCoverageInfo>? = null,

    var dockInfo: List<P2MapDockInfo>? = null,
    /**
     * Map's Rooms
     */
    var roomInfo: List<P2MapRoomInfo>? = null,

    var keepOutZoneInfo: List<P2MapKeepOutZoneInfo>? = null,

    var noMopZoneInfo: List<P2MapNoMopZoneInfo>? = null,

    var virtualWallInfo: List<P2MapVirtualWallInfo>? = null,

    var thresholdInfo: List<P2MapThresholdInfo>? = null,
    /**
     * Trajectory information
     */
    var trajectoryInfo: List<P2MapTrajectoryInfo>? = null,
    /**
     * Furniture information
     */
    var furnitureInfo: List<P2MapFurnitureInfo>? = null,

    var cleanZoneInfo: List<P2MapCleanZoneInfo>? = null,

    var adHocCleanZoneInfo: List<P2MapAdHocCleanZoneInfo>? = null,

    var hazardInfo: List<P2MapHazardInfo>? = null,

    var floorPlanInfo: List<P2MapFloorPlanInfo>? = null,

    var floorTypeInfo: List<P2MapFloorTypeInfo>? = null,
)
