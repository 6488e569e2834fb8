/*
 * Builds a live map snapshot from the raw GeoJSON byte maps of a bundle content holder. liveMap
 * decodes each layer through featureDocument, turns features into domain info objects and drops
 * any that do not convert. It also splits the policy-zone features into four categories. Live
 * position updates become extra trajectory segments through filteredAdditionalTrajectories, which
 * groups consecutive updates by operating mode. When the modes match, that function joins the
 * first segment to the end of the stored trajectory. p2MapOperatingModes turns the numeric mode
 * codes into mode sets.
 */
package com.ixvetix.irobotdata.maps.repository.implementations.mappers

import com.ixvetix.irobotdata.maps.domainmodels.common.P2MapOperatingModes
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapAdHocCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCoverageInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapDockInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFloorPlanInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapHazardInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapInfoType
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapTrajectoryInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.experimental.P2MapFloorTypeInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.internal.geojson.Feature
import com.ixvetix.irobotdata.maps.internal.geojson.GeoJSONDocument
import com.ixvetix.irobotdata.maps.internal.geojson.GeoJSONDocumentSerializer
import com.ixvetix.irobotdata.maps.internal.helpers.P2MapBundleContentHolder
import com.ixvetix.irobotdata.maps.internal.helpers.metadata
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.AdHocCleanZoneFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.BordersFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.CleanZoneFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.CoverageFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.DockFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.FloorPlanFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.FurnitureFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.HazardFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.PolicyZoneFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.RoomFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.TrajectoryFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.experimental.FloorTypeFeature
import com.ixvetix.irobotdata.maps.requests.livemap.PositionUpdates

import java.io.ByteArrayInputStream

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.decodeFromStream

// Looks the feature up in the preferred data map first, then in the other one.
// Decoding failures are only tolerated for experimental features.
@OptIn(ExperimentalSerializationApi::class)
private fun <F : Feature<*>> P2MapBundleContentHolder.featureDocument(
    infoType: P2MapInfoType,
    serializer: KSerializer<F>
): GeoJSONDocument<F>? {
    val featureKey = infoType.featureKey
    val experimental = infoType.experimental
    // A non-experimental type reads featureData first and falls back to experimentalFeatureData,
    // and an experimental type reads them in the opposite order. If neither map has the key, the
    // function returns null without decoding.
    val bytes = (if (experimental) experimentalFeatureData[featureKey] ?: featureData[featureKey]
        else featureData[featureKey] ?: experimentalFeatureData[featureKey]) ?: return null
    return try {
        // The per-feature serializer is wrapped in a document serializer, so the whole byte array
        // must parse as a single GeoJSON document of F.
        P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(serializer), ByteArrayInputStream(bytes))
    } catch (e: Exception) {
        // A decode error on a non-experimental layer reaches the caller of liveMap and fails the
        // whole live map. A broken experimental layer just yields null.
        if (!experimental) throw e
        null
    }
}

/**
 * Each layer is null when its data is absent. Otherwise it is a list of the features that
 * converted, which may be empty.
 */
@OptIn(ExperimentalSerializationApi::class)
fun P2MapBundleContentHolder.liveMap(
    robotPostion: Point?,
    robotOrientation: Float?,
    additionalTrajectory: List<PositionUpdates.PositionUpdate>
): P2LiveMap {
    // Of the metadata, only its id is used below.
    val metadata = metadata()
    // Only the first mappable border is kept; if the document exists but no feature maps, the
    // border is null.
    val border = featureDocument(P2MapBorderInfo.infoType, BordersFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapBorderInfo.fromFeature(it) }
        ?.firstOrNull()
    // The coverage, dock, room and later layers use the same pattern: the document is decoded,
    // then mapNotNull drops features whose fromFeature returns null.
    val coverage  = featureDocument(P2MapCoverageInfo.infoType, CoverageFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapCoverageInfo.fromFeature(it) }
    val docks = featureDocument(P2MapDockInfo.infoType, DockFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapDockInfo.fromFeature(it) }
    val rooms = featureDocument(P2MapRoomInfo.infoType, RoomFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapRoomInfo.fromFeature(it) }
    // Policy zones are looked up by the fixed key "policyZones", with featureData first. They are
    // decoded outside featureDocument's try/catch, so a malformed policy-zone document always
    // throws.
    val policyZones = (featureData["policyZones"] ?: experimentalFeatureData["policyZones"])
        ?.let {
            P2MapBundleContentHolder.json.decodeFromStream(
                GeoJSONDocumentSerializer(PolicyZoneFeature.serializer()),
                ByteArrayInputStream(it)
            )
        }
        ?.features
    // All four categories come from the same decoded feature list, and all four are null when no
    // policy-zone data exists.
    val keepOutZones = policyZones?.keepOutZones()
    val noMopZones = policyZones?.noMopZones()
    val virtualWalls = policyZones?.virtualWalls()
    val thresholdSensitivityObjects = policyZones?.thresholds()
    val trajectory = featureDocument(P2MapTrajectoryInfo.infoType, TrajectoryFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapTrajectoryInfo.fromFeature(it) }
    val furniture = featureDocument(P2MapFurnitureInfo.infoType, FurnitureFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapFurnitureInfo.fromFeature(it) }
    val cleanZones = featureDocument(P2MapCleanZoneInfo.infoType, CleanZoneFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapCleanZoneInfo.fromFeature(it) }
    val preSetCleanZones = featureDocument(P2MapAdHocCleanZoneInfo.infoType, AdHocCleanZoneFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapAdHocCleanZoneInfo.fromFeature(it) }
    val hazards = featureDocument(P2MapHazardInfo.infoType, HazardFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapHazardInfo.fromFeature(it) }
    val floorPlan = featureDocument(P2MapFloorPlanInfo.infoType, FloorPlanFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapFloorPlanInfo.fromFeature(it) }
    val floorType = featureDocument(P2MapFloorTypeInfo.infoType, FloorTypeFeature.serializer())
        ?.features
        ?.mapNotNull { P2MapFloorTypeInfo.fromFeature(it) }
    // Only the last stored trajectory segment is passed in, so the live path can continue from
    // where the stored path ends.
    val additionalTrajectoryInfos =
        P2MapBundleContentHolder.filteredAdditionalTrajectories(additionalTrajectory, trajectory?.lastOrNull())
    // The arguments are positional, so their order must match P2LiveMap's constructor parameters.
    return P2LiveMap(
        metadata.id,
        robotPostion,
        robotOrientation,
        border,
        docks,
        rooms,
        trajectory,
        additionalTrajectoryInfos,
        coverage,
        keepOutZones,
        virtualWalls,
        noMopZones,
        thresholdSensitivityObjects,
        furniture,
        cleanZones,
        preSetCleanZones,
        hazards,
        floorPlan,
        floorType
    )
}

/**
 * Example: updates A, B (code 0) and C, D (code 5) fold into groups [A,B] and [B,C,D]. Each group
 * then becomes one P2MapTrajectoryInfo.
 */
fun P2MapBundleContentHolder.Companion.filteredAdditionalTrajectories(
    positionUpdates: List<PositionUpdates.PositionUpdate>,
    after: P2MapTrajectoryInfo?
): List<P2MapTrajectoryInfo> =
    if (positionUpdates.isEmpty()) emptyList()
    // Group consecutive updates with the same operating mode; each new group starts with the previous group's last update.
    else positionUpdates.fold(mutableListOf<MutableList<PositionUpdates.PositionUpdate>>()) { accumulator, posUpdate ->
        accumulator
            .lastOrNull()
            ?.lastOrNull()
            ?.let {
                // Modes are compared as raw integer codes. Two different codes that map to the
                // same set, such as 2 and 3 (both UNKNOWN), still start separate groups.
                if (it.operatingModes == posUpdate.operatingModes) {
                    accumulator.last().add(posUpdate)
                    // The labelled return exits only this fold step, and the same accumulator
                    // carries on to the next update.
                    return@fold accumulator
                }
            }
        accumulator.apply {
            // For the first group there is no previous update, so listOfNotNull yields an empty
            // list and the group starts with posUpdate alone. Later groups repeat the previous
            // group's last update, so the segments join without a gap.
            add((listOfNotNull(accumulator.lastOrNull()?.lastOrNull()) + listOf(posUpdate)).toMutableList())
        }
    }.mapIndexed { index, p2MapPositionUpdates ->
        val coords: MutableList<Position> = mutableListOf<Position>()
        // Only the first segment can be prefixed with the stored trajectory's last coordinate.
        // That happens only when the stored segment's mode set equals the one derived from the
        // group's first update; otherwise the live path starts on its own.
        after?.let {
            it.geometry.coordinates.lastOrNull()
                ?.takeIf {
                    index == 0 && after.operatingModes ==
                        PositionUpdates.PositionUpdate.p2MapOperatingModes(p2MapPositionUpdates[0])
                }
                ?.also { coords.add(it) }
        }
        // Coordinates are appended in update order. A single-update first group with no prefix
        // yields a one-point line string.
        coords.addAll(p2MapPositionUpdates.map { it.point.coordinates })
        // The mode set comes from the group's first update, which for every group after the first
        // is the update carried over from the previous group.
        P2MapTrajectoryInfo(
            LineString.fromRaw(coords),
            null,
            PositionUpdates.PositionUpdate.p2MapOperatingModes(p2MapPositionUpdates[0])
        )
    }

/**
 * Each listed code maps to a fixed set, for example 6 to both MOPPING and VACUUMING, and 1 to an
 * empty set. Any unlisted code, such as 2 or -1, becomes UNKNOWN.
 */
fun PositionUpdates.PositionUpdate.Companion.p2MapOperatingModes(
    positionUpdate: PositionUpdates.PositionUpdate
): Set<P2MapOperatingModes.OperatingMode> = when(positionUpdate.operatingModes) {
    0 -> setOf(P2MapOperatingModes.OperatingMode.TRAVELING)
    1 -> emptySet()
    4 -> setOf(P2MapOperatingModes.OperatingMode.MOPPING)
    5 -> setOf(P2MapOperatingModes.OperatingMode.VACUUMING)
    6 -> setOf(P2MapOperatingModes.OperatingMode.MOPPING, P2MapOperatingModes.OperatingMode.VACUUMING)
    else -> setOf(P2MapOperatingModes.OperatingMode.UNKNOWN)
}
