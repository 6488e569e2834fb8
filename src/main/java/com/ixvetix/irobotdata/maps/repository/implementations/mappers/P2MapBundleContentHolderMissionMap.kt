/*
 * Builds one mission-map model from a bundle holder's raw per-kind feature documents. For each map
 * kind it picks the stored data under that kind's key, trying first the store that matches whether
 * the kind is experimental. It decodes that data as a GeoJSON document of the kind's feature type
 * and converts each feature to a domain info object, dropping any feature the converter rejects.
 * Policy zones are decoded once and split into four lists. The results, with the id and version
 * from the holder's metadata, go to P2MissionMap, and a kind with no stored data stays null rather
 * than becoming an empty list.
 */
package com.ixvetix.irobotdata.maps.repository.implementations.mappers

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapAdHocCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapBorderInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCoverageInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapDockInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFloorPlanInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapHazardInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapTrajectoryInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.experimental.P2MapFloorTypeInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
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

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.decodeFromStream

/**
 * The opt-in is needed because decodeFromStream belongs to the experimental kotlinx.serialization
 * API. Each call reads both of the holder's maps and its companion json instance and decodes every
 * kind again from the stored data.
 */
@OptIn(ExperimentalSerializationApi::class)
internal fun P2MapBundleContentHolder.missionMap(): P2MissionMap {
    // Read before any feature decoding; only its id and version are used, in the identifier built
    // at the end.
    val metadata = metadata()

    // Unlike the other kinds, borders collapse to a single value because firstOrNull() keeps only
    // the first converted feature. The value is null when neither store has bytes, when an
    // experimental decode failed, or when the list is empty, which includes the case where
    // fromFeature drops every feature.
    val borderInfos =
            P2MapBorderInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                // This flag drives two steps below: which store is searched first, and whether a
                // decode failure is swallowed. It comes from the kind's info type, not from the
                // store the data was found in. So a non-experimental kind whose data exists only
                // in experimentalFeatureData is still read from there, and a malformed document
                // there still throws.
                val experimental = infoType.experimental
                // Look in the store matching the feature's kind first, then fall back to the other one
                val bytes = if (experimental) {
                    // The elvis operator takes the first non-null lookup. A key present in both
                    // stores therefore resolves to the experimental copy on this branch and to the
                    // regular copy on the other.
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                // A null at any step of this chain, either no stored data or a swallowed failure,
                // short-circuits the whole kind to null before firstOrNull is reached.
                bytes
                        ?.let {
                            try {
                                // Only the decode is guarded. Exceptions thrown later by
                                // fromFeature propagate for every kind, experimental or not.
                                // Catching Exception does not cover Errors.
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(BordersFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                // Only experimental features may be skipped when they fail to decode
                                if (!experimental) throw e
                                // Returning null makes the kind look absent, so a caller cannot
                                // tell a failed experimental decode from one with no stored data.
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapBorderInfo.fromFeature(it) }
            }
                    ?.firstOrNull()

    // The same lookup, decode and convert steps repeat for each remaining kind; only the info
    // type, feature serializer and converter differ. Kinds are processed in the order written, so
    // a thrown failure for a non-experimental kind stops the function before any later kind is
    // read. The result is null when the kind is absent or its experimental decode failed. It is an
    // empty list when the document has no features or all are rejected, and otherwise it keeps the
    // document's feature order.
    val coverageInfos =
            P2MapCoverageInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                // GeoJSONDocumentSerializer wraps this kind's feature serializer,
                                // so the decoded document's features are already CoverageFeature
                                // values when they reach fromFeature.
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(CoverageFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapCoverageInfo.fromFeature(it) }
            }

    // Dock features follow the same rules, and several docks in the document give several entries
    // in document order, unlike borders, which keep only the first.
    val dockInfos =
            P2MapDockInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(DockFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapDockInfo.fromFeature(it) }
            }

    // For rooms, a feature that the converter maps to null is dropped silently, so the list can be
    // shorter than the document's feature array.
    val roomInfos =
            P2MapRoomInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(RoomFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapRoomInfo.fromFeature(it) }
            }

    // Policy zones use a fixed key and always check featureData first, with no experimental flag
    // and no try/catch, so any decode failure here is thrown. The document is decoded once, and
    // its features are shared by the four derived lists below.
    val policyZones = (featureData["policyZones"] ?: experimentalFeatureData["policyZones"])?.let { P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(PolicyZoneFeature.serializer()), it.inputStream()) }?.features
    // Each of these four values is null only when no policy-zone data was found in either store.
    // Otherwise each is what its splitting call returns from the same shared feature list.
    val keepOutZoneInfos = policyZones?.keepOutZones()
    val noMopZoneInfos = policyZones?.noMopZones()
    val virtualWallInfos = policyZones?.virtualWalls()
    val thresholdInfos = policyZones?.thresholds()

    // Trajectories follow the shared pattern. For example, if the kind is not experimental and
    // featureData has no entry for its key but experimentalFeatureData does, the data is decoded
    // from experimentalFeatureData.
    val trajectoryInfos =
            P2MapTrajectoryInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(TrajectoryFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapTrajectoryInfo.fromFeature(it) }
            }

    // For furniture, if the flag is false and data is found, a malformed document aborts the whole
    // mission map rather than leaving this field null.
    val furnitureInfos =
            P2MapFurnitureInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(FurnitureFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapFurnitureInfo.fromFeature(it) }
            }

    // Fallback to the second store happens only when the key is absent, not when decoding fails.
    // If the flag were true and both maps held the key, the experimental copy would be decoded,
    // and a failure would give null without trying the regular copy.
    val hazardInfos =
            P2MapHazardInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(HazardFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapHazardInfo.fromFeature(it) }
            }

    // Clean zones and the ad hoc clean zones below are read from separate keys with separate
    // feature types and are never merged.
    val cleanZoneInfos =
            P2MapCleanZoneInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(CleanZoneFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapCleanZoneInfo.fromFeature(it) }
            }

    val adHocCleanZoneInfos =
            P2MapAdHocCleanZoneInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(AdHocCleanZoneFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapAdHocCleanZoneInfo.fromFeature(it) }
            }

    // For floor plans, a present but empty feature array gives an empty list, not null, so the two
    // cases stay distinct for callers.
    val floorPlanInfos =
            P2MapFloorPlanInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(FloorPlanFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapFloorPlanInfo.fromFeature(it) }
            }

    // Floor type info comes from the experimental domain package, but how it is looked up and
    // whether failures are swallowed is still decided only by its info type's flag, as for the
    // other kinds.
    val floorTypeInfos =
            P2MapFloorTypeInfo.infoType.let { infoType ->
                val featureKey = infoType.featureKey
                val experimental = infoType.experimental
                val bytes = if (experimental) {
                    experimentalFeatureData[featureKey] ?: featureData[featureKey]
                } else {
                    featureData[featureKey] ?: experimentalFeatureData[featureKey]
                }
                bytes
                        ?.let {
                            try {
                                P2MapBundleContentHolder.json.decodeFromStream(GeoJSONDocumentSerializer(FloorTypeFeature.serializer()), it.inputStream())
                            } catch (e: Exception) {
                                if (!experimental) throw e
                                null
                            }
                        }
                        ?.features
                        ?.mapNotNull { P2MapFloorTypeInfo.fromFeature(it) }
            }

    // Arguments are named, so their order here does not need to match the order in which the kinds
    // were decoded. borderInfo receives a single nullable value, while every other info field
    // receives a list or null.
    return P2MissionMap(
            identifier = P2MapIdentifier(id = metadata.id, version = metadata.version),
            borderInfo = borderInfos,
            coverageInfo = coverageInfos,
            dockInfo = dockInfos,
            roomInfo = roomInfos,
            keepOutZoneInfo = keepOutZoneInfos,
            noMopZoneInfo = noMopZoneInfos,
            virtualWallInfo = virtualWallInfos,
            thresholdInfo = thresholdInfos,
            trajectoryInfo = trajectoryInfos,
            furnitureInfo = furnitureInfos,
            adHocCleanZoneInfo = adHocCleanZoneInfos,
            cleanZoneInfo = cleanZoneInfos,
            hazardInfo = hazardInfos,
            floorPlanInfo = floorPlanInfos,
            floorTypeInfo = floorTypeInfos,
    )
}
