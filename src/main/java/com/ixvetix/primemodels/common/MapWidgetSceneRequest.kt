/*
 * Immutable input to MapWidgetSceneLoader.loadScene, produced by buildSceneRequest. requestKey and
 * baseRequestKey encode the other fields and decide cache reuse, so they must match the fields
 * they describe.
 */
package com.ixvetix.primemodels.common

import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

internal data class MapWidgetSceneRequest(
    val requestKey: String,
    val baseRequestKey: String,
    val mapData: P2PersistentMap,
    val mapMetadata: P2MapMetadata,
    val robotHasError: Boolean,
    val is3dMode: Boolean,
    val renderFurniture: Boolean,
    val showCarpets: Boolean,
    val showThreshold: Boolean,
    val robotImages: RobotMapImages?,
    val dirtyRoomIds: Set<String>,
)
