/*
 * Builds a text key from every input of a map scene load, tells whether a finished load can be
 * reused, and otherwise hands the load to SceneLoadRegistry. The key from buildSceneLoadRequestKey
 * is compared by shouldReuseSceneLoad with the coordinator's last completed key.
 * acquireSceneLoadResult gives the same key to SceneLoadRegistry.await, along with a block that
 * records it as last started and launches buildSceneLoadResult in the given scope. Callers should
 * build the key from the same values they pass to acquireSceneLoadResult, so a reused scene
 * matches its inputs.
 */
package com.ixvetix.home.spacedetails

import android.content.Context

import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.maprenderkit.scene.SceneState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Fields are joined with '|' in a fixed order, and both sets are sorted first, so equal sets give
 * equal keys whatever their iteration order; for example, dirtyRoomIds {"b","a"} is written as
 * "a,b".
 */
internal fun buildSceneLoadRequestKey(
    mapDataIdentifier: P2MapIdentifier,
    mapMetadata: P2MapMetadata,
    is3dMode: Boolean,
    isFurnitureMode: Boolean,
    isCarpetsEnabled: Boolean,
    isThresholdEnabled: Boolean,
    hasSelectionHandle: Boolean,
    selectedRegionUiTypes: Set<RegionUiType>,
    dirtyRoomIds: Set<String>,
    isSpotEnabled: Boolean,
    isOnDock: Boolean,
    showLabels: Boolean,
    spotPoint: Point?,
): String {
    return buildString {
        append(mapDataIdentifier.id).append('|')
        append(mapDataIdentifier.version).append('|')
        append(mapMetadata.id).append('|')
        append(mapMetadata.version).append('|')
        append(is3dMode).append('|')
        append(isFurnitureMode).append('|')
        append(isCarpetsEnabled).append('|')
        append(isThresholdEnabled).append('|')
        append(hasSelectionHandle).append('|')
        append(selectedRegionUiTypes.asSequence().map { it.sceneLoadKey() }.sorted().joinToString(","))
            .append('|')
        append(dirtyRoomIds.sorted().joinToString(",")).append('|')
        append(isSpotEnabled).append('|')
        append(isOnDock).append('|')
        append(showLabels).append('|')
        // A null spotPoint writes 0.0 for both coordinates, so it gives the same key text as a
        // point at (0.0, 0.0).
        append(spotPoint?.coordinates?.x ?: 0.0).append('|')
        append(spotPoint?.coordinates?.y ?: 0.0)
    }
}

/**
 * Each region type is keyed by its toString text, so the key can only tell region types apart as
 * far as that text differs.
 */
private fun RegionUiType.sceneLoadKey(): String = this.toString()

/**
 * A matching key is not enough on its own: with a null sceneState the scene is loaded again.
 */
internal fun shouldReuseSceneLoad(
    sceneLoadCoordinator: SceneLoadCoordinator,
    sceneRequestKey: String,
    sceneState: SceneState?,
): Boolean = sceneLoadCoordinator.lastCompletedRequestKey == sceneRequestKey && sceneState != null

internal suspend fun acquireSceneLoadResult(
    requestKey: String,
    sceneLoadCoordinator: SceneLoadCoordinator,
    sceneLoadScope: CoroutineScope,
    context: Context,
    mapData: P2PersistentMap,
    selectedRegionUiTypes: Set<RegionUiType>,
    dirtyRoomIds: Set<String>,
    isSpotEnabled: Boolean,
    isOnDock: Boolean,
    spotPoint: Point?,
    showLabels: Boolean,
    robotImages: RobotMapImages?,
    is3dMode: Boolean,
    isFurnitureMode: Boolean,
    isCarpetsEnabled: Boolean,
    isThresholdEnabled: Boolean,
): SceneLoadResult {
    return SceneLoadRegistry.await(requestKey) {
        // This is set inside the block handed to the registry, so it changes only when the
        // registry runs that block, not on every call.
        sceneLoadCoordinator.lastStartedRequestKey = requestKey
        createSceneLoadDeferred(
            sceneLoadScope,
            context,
            mapData,
            selectedRegionUiTypes,
            dirtyRoomIds,
            isSpotEnabled,
            isOnDock,
            spotPoint,
            showLabels,
            robotImages,
            is3dMode,
            isFurnitureMode,
            isCarpetsEnabled,
            isThresholdEnabled,
        )
    }
}

private fun createSceneLoadDeferred(
    sceneLoadScope: CoroutineScope,
    context: Context,
    mapData: P2PersistentMap,
    selectedRegionUiTypes: Set<RegionUiType>,
    dirtyRoomIds: Set<String>,
    isSpotEnabled: Boolean,
    isOnDock: Boolean,
    spotPoint: Point?,
    showLabels: Boolean,
    robotImages: RobotMapImages?,
    is3dMode: Boolean,
    isFurnitureMode: Boolean,
    isCarpetsEnabled: Boolean,
    isThresholdEnabled: Boolean,
): Deferred<SceneLoadResult> {
    // The build runs on Dispatchers.Default, off the caller's thread, and as a child of
    // sceneLoadScope, so cancelling that scope cancels the build.
    return sceneLoadScope.async(Dispatchers.Default) {
        buildSceneLoadResult(
            context = context,
            mapData = mapData,
            selectedRegionUiTypes = selectedRegionUiTypes,
            dirtyRoomIds = dirtyRoomIds,
            isSpotEnabled = isSpotEnabled,
            isOnDock = isOnDock,
            spotPoint = spotPoint,
            showLabels = showLabels,
            robotImages = robotImages,
            is3dMode = is3dMode,
            isFurnitureMode = isFurnitureMode,
            isCarpetsEnabled = isCarpetsEnabled,
            isThresholdEnabled = isThresholdEnabled,
        )
    }
}
