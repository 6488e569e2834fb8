package com.ixvetix.maprenderkit.camera.cameradataproviders

import kotlinx.coroutines.flow.StateFlow

/**
 * Defines the readiness flag, zoom and two scale factors that camera providers publish as state
 * flows.
 */
interface OrthographicCameraDataProvider {
    val configured: StateFlow<Boolean>
    val zoom: StateFlow<Float>
    val metersToPoint: StateFlow<Float>
    val pointsToMeter: StateFlow<Float>
}
