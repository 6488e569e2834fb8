/*
 * Holds one snapshot of a live map as a plain mutable container: an optional identifier, the
 * robot's position and orientation, a border, and optional lists of map features such as docks,
 * rooms, trajectories, coverage, zones, walls, thresholds, furniture, hazards, floor plans and
 * floor types. No logic runs here, so callers can create an empty instance and fill fields in any
 * order as data arrives.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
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
 * Every property is a nullable var defaulting to null, so null means "not provided" and an empty
 * list means "provided but empty". Because equals and hashCode are generated from all these
 * mutable fields, changing a field after storing the instance in a hash-based set or map breaks
 * lookup. The generated copy() is shallow, so the copy shares the same list objects as the
 * original.
 */
data class P2LiveMap(
    var identifier: String? = null,
    var robotPosition: Point? = null,
    var robotOrientation: Float? = null,
    var borderInfo: P2MapBorderInfo? = null,
    var dockInfo: List<P2MapDockInfo>? = null,
    var roomInfo: List<P2MapRoomInfo>? = null,
    var trajectoryInfo: List<P2MapTrajectoryInfo>? = null,
    var additionalTrajectoryInfo: List<P2MapTrajectoryInfo>? = null,
    var coverageInfo: List<P2MapCoverageInfo>? = null,
    var keepOutZonesInfo: List<P2MapKeepOutZoneInfo>? = null,
    var virtualWallsInfo: List<P2MapVirtualWallInfo>? = null,
    var noMopZonesInfo: List<P2MapNoMopZoneInfo>? = null,
    var thresholdInfo: List<P2MapThresholdInfo>? = null,
    var furnitureInfo: List<P2MapFurnitureInfo>? = null,
    var cleanZoneInfo: List<P2MapCleanZoneInfo>? = null,
    var adHocCleanZoneInfo: List<P2MapAdHocCleanZoneInfo>? = null,
    var hazardInfo: List<P2MapHazardInfo>? = null,
    var floorPlanInfo: List<P2MapFloorPlanInfo>? = null,
    var floorTypeInfo: List<P2MapFloorTypeInfo>? = null,

)
