/*
 * Builds a P2PersistentMap from the raw feature byte arrays that a P2MapBundleContentHolder keeps
 * in its regular and experimental maps. For each info type, the code looks up the bytes under the
 * type's featureKey and decodes them as a GeoJSON document of that type's feature class. It then
 * converts each feature with the matching fromFeature, dropping features that yield null. Policy
 * zones are decoded once, and the four list extensions at the end split them into keep-out zones,
 * no-mop zones, virtual walls and thresholds. Metadata supplies the map's id and version.
 */
package com.ixvetix.irobotdata.maps.repository.implementations.mappers

import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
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
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.internal.geojson.GeoJSONDocumentSerializer
import com.ixvetix.irobotdata.maps.internal.helpers.P2MapBundleContentHolder
import com.ixvetix.irobotdata.maps.internal.helpers.metadata
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.BordersFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.CleanZoneFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.DockFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.FloorPlanFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.FurnitureFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.PolicyZoneFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.RoomFeature
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.experimental.FloorTypeFeature

import java.io.ByteArrayInputStream

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.decodeFromStream

/**
 * Opting in is required because decodeFromStream belongs to the experimental kotlinx.serialization
 * API. The result holds null for any category whose bytes are absent, and an empty list when bytes
 * are present but every feature is rejected.
 */
@OptIn(ExperimentalSerializationApi::class)
fun P2MapBundleContentHolder.persistentMap(): P2PersistentMap {
    val metadata = metadata()
    val structuredDim = P2MapBorderInfo.infoType.run {
        // Experimental features are looked up in the experimental data first, others in the regular data first
        val raw = if (experimental) {
            experimentalFeatureData[featureKey] ?: featureData[featureKey]
        } else {
            featureData[featureKey] ?: experimentalFeatureData[featureKey]
        }
        raw?.let {
            // A decode failure is swallowed only for experimental types, which then count as
            // absent. For other types the exception escapes and aborts the whole persistent map.
            try {
                P2MapBundleContentHolder.json.decodeFromStream(
                    GeoJSONDocumentSerializer(BordersFeature.serializer()),
                    ByteArrayInputStream(it)
                )
            } catch (e: Exception) {
                if (experimental) {
                    null
                } else {
                    throw e
                }
            }
        }
    }
    // Features that P2MapBorderInfo.fromFeature cannot convert are dropped rather than failing the
    // map.
    val dims = structuredDim
        ?.features
        ?.mapNotNull { P2MapBorderInfo.fromFeature(it) }

    // Only the first convertible border is kept and any later ones are discarded. With no border
    // bytes, or none convertible, this is null.
    val border = dims?.firstOrNull()


    // Same lookup, decode and error rule as the border block, here applied to DockFeature.
    val structuredKnownDock = P2MapDockInfo.infoType.run {
        val raw = if (experimental) {
            experimentalFeatureData[featureKey] ?: featureData[featureKey]
        } else {
            featureData[featureKey] ?: experimentalFeatureData[featureKey]
        }
        raw?.let {
            try {
                P2MapBundleContentHolder.json.decodeFromStream(
                    GeoJSONDocumentSerializer(DockFeature.serializer()),
                    ByteArrayInputStream(it)
                )
            } catch (e: Exception) {
                if (experimental) {
                    null
                } else {
                    throw e
                }
            }
        }
    }
    // Several docks may be kept, unlike the single border.
    val knownDocks = structuredKnownDock
        ?.features
        ?.mapNotNull { P2MapDockInfo.fromFeature(it) }

    // Same lookup, decode and error rule as above, here for RoomFeature.
    val structuredRooms = P2MapRoomInfo.infoType.run {
        val raw = if (experimental) {
            experimentalFeatureData[featureKey] ?: featureData[featureKey]
        } else {
            featureData[featureKey] ?: experimentalFeatureData[featureKey]
        }
        raw?.let {
            try {
                P2MapBundleContentHolder.json.decodeFromStream(
                    GeoJSONDocumentSerializer(RoomFeature.serializer()),
                    ByteArrayInputStream(it)
                )
            } catch (e: Exception) {
                if (experimental) {
                    null
                } else {
                    throw e
                }
            }
        }
    }
    val rooms = structuredRooms?.features?.mapNotNull { P2MapRoomInfo.fromFeature(it) }

    // Policy zones use a fixed key with the regular data checked first. No infoType is involved,
    // so there is no experimental fallback order.
    val raw = featureData["policyZones"] ?: experimentalFeatureData["policyZones"]
    // This decode has no try/catch, so malformed policy-zone bytes always throw out of
    // persistentMap.
    val structuredPolicyZones = raw?.let {
        P2MapBundleContentHolder.json.decodeFromStream(
            GeoJSONDocumentSerializer(PolicyZoneFeature.serializer()),
            ByteArrayInputStream(it)
        )
    }
    // Each extension scans the full feature list on its own and keeps only the features whose type
    // and geometry it accepts.
    val keepOutZones = structuredPolicyZones?.features?.keepOutZones()
    val noMopZones = structuredPolicyZones?.features?.noMopZones()
    val virtualWalls = structuredPolicyZones?.features?.virtualWalls()
    val thresholds = structuredPolicyZones?.features?.thresholds()


    // Same lookup, decode and error rule as above, here for FurnitureFeature.
    val structuredFurniture = P2MapFurnitureInfo.infoType.run {
        val raw = if (experimental) {
            experimentalFeatureData[featureKey] ?: featureData[featureKey]
        } else {
            featureData[featureKey] ?: experimentalFeatureData[featureKey]
        }
        raw?.let {
            try {
                P2MapBundleContentHolder.json.decodeFromStream(
                    GeoJSONDocumentSerializer(FurnitureFeature.serializer()),
                    ByteArrayInputStream(it)
                )
            } catch (e: Exception) {
                if (experimental) {
                    null
                } else {
                    throw e
                }
            }
        }
    }
    val furniture = structuredFurniture?.features?.mapNotNull { P2MapFurnitureInfo.fromFeature(it) }

    // Same lookup, decode and error rule as above, here for CleanZoneFeature.
    val structuredCleanZones = P2MapCleanZoneInfo.infoType.run {
        val raw = if (experimental) {
            experimentalFeatureData[featureKey] ?: featureData[featureKey]
        } else {
            featureData[featureKey] ?: experimentalFeatureData[featureKey]
        }
        raw?.let {
            try {
                P2MapBundleContentHolder.json.decodeFromStream(
                    GeoJSONDocumentSerializer(CleanZoneFeature.serializer()),
                    ByteArrayInputStream(it)
                )
            } catch (e: Exception) {
                if (experimental) {
                    null
                } else {
                    throw e
                }
            }
        }
    }
    val cleanZones = structuredCleanZones?.features?.mapNotNull { P2MapCleanZoneInfo.fromFeature(it) }

    // Same lookup, decode and error rule as above, here for FloorPlanFeature.
    val structuredFloorPlans = P2MapFloorPlanInfo.infoType.run {
        val raw = if (experimental) {
            experimentalFeatureData[featureKey] ?: featureData[featureKey]
        } else {
            featureData[featureKey] ?: experimentalFeatureData[featureKey]
        }
        raw?.let {
            try {
                P2MapBundleContentHolder.json.decodeFromStream(
                    GeoJSONDocumentSerializer(FloorPlanFeature.serializer()),
                    ByteArrayInputStream(it)
                )
            } catch (e: Exception) {
                if (experimental) {
                    null
                } else {
                    throw e
                }
            }
        }
    }
    val floorPlans = structuredFloorPlans?.features?.mapNotNull { P2MapFloorPlanInfo.fromFeature(it) }

    // Same lookup, decode and error rule as above, here for the experimental FloorTypeFeature.
    val structuredFloorTypes = P2MapFloorTypeInfo.infoType.run {
        val raw = if (experimental) {
            experimentalFeatureData[featureKey] ?: featureData[featureKey]
        } else {
            featureData[featureKey] ?: experimentalFeatureData[featureKey]
        }
        raw?.let {
            try {
                P2MapBundleContentHolder.json.decodeFromStream(
                    GeoJSONDocumentSerializer(FloorTypeFeature.serializer()),
                    ByteArrayInputStream(it)
                )
            } catch (e: Exception) {
                if (experimental) {
                    null
                } else {
                    throw e
                }
            }
        }
    }
    val floorTypes = structuredFloorTypes?.features?.mapNotNull { P2MapFloorTypeInfo.fromFeature(it) }

    // The identifier pairs metadata.id with metadata.version. Every other argument passes through
    // as decoded, so its nullability carries over.
    return P2PersistentMap(
        P2MapIdentifier(metadata.id, metadata.version),
        borderInfo = border,
        dockInfo = knownDocks,
        roomInfo = rooms,
        keepOutZoneInfo = keepOutZones,
        noMopZoneInfo = noMopZones,
        virtualWallInfo = virtualWalls,
        thresholdInfo = thresholds,
        furnitureInfo = furniture,
        cleanZoneInfo = cleanZones,
        floorPlanInfo = floorPlans,
        floorTypeInfo = floorTypes
    )
}

/**
 * A feature becomes a keep-out zone only if it has an id, Polygon geometry and properties typed
 * "KeepOutZone". For example, a feature with id set but LineString geometry returns null and is
 * dropped.
 */
fun List<PolicyZoneFeature>.keepOutZones(): List<P2MapKeepOutZoneInfo> = mapNotNull { polyZone ->
    val id = polyZone.id ?: return@mapNotNull null
    val geo = polyZone.geometry as? Polygon ?: return@mapNotNull null
    polyZone.properties?.takeIf { it.type == "KeepOutZone" }?.let {
        P2MapKeepOutZoneInfo(id, geo)
    }
}

/**
 * Features are accepted only with an id and LineString geometry. Polygon-shaped zones therefore
 * never appear here.
 */
fun List<PolicyZoneFeature>.virtualWalls(): List<P2MapVirtualWallInfo> = mapNotNull { vWall ->
    val id = vWall.id ?: return@mapNotNull null
    val geo = vWall.geometry as? LineString ?: return@mapNotNull null
    vWall.properties?.takeIf { it.type == "KeepOutZone" }?.let {
        P2MapVirtualWallInfo(id, geo)
    }
}

/**
 * Same checks as keepOutZones, except the properties type must be "NoMopZone".
 */
fun List<PolicyZoneFeature>.noMopZones(): List<P2MapNoMopZoneInfo> = mapNotNull { polyZone ->
    val id = polyZone.id ?: return@mapNotNull null
    val geo = polyZone.geometry as? Polygon ?: return@mapNotNull null
    polyZone.properties?.takeIf { it.type == "NoMopZone" }?.let {
        P2MapNoMopZoneInfo(id, geo)
    }
}

/**
 * A feature missing its id, properties, properties type or Polygon geometry is dropped before its
 * status is looked at.
 */
fun List<PolicyZoneFeature>.thresholds(): List<P2MapThresholdInfo> = mapNotNull { policyZone ->
    val id = policyZone.id ?: return@mapNotNull null
    val properties = policyZone.properties ?: return@mapNotNull null
    val propType = properties.type ?: return@mapNotNull null
    val geo = policyZone.geometry as? Polygon ?: return@mapNotNull null
    // When Status.from returns null for the feature's thresholdType, the status defaults to
    // DETECTED.
    val status = P2MapThresholdInfo.Status.from(policyZone.properties?.thresholdType ?: "")
        ?: P2MapThresholdInfo.Status.DETECTED
    // Only features whose properties type is "Threshold" produce an entry. Any other type yields
    // null and is filtered out by mapNotNull.
    when (propType) {
        "Threshold" -> P2MapThresholdInfo(
            id,
            status,
            geo
        )
        else -> null
    }
}
