/*
 * Publishes a 2D camera's zoom and two scale factors as state flows, and recomputes them each time
 * a camera is assigned. The values stay NaN until a camera is set, and the configured flag is
 * always true.
 */
package com.ixvetix.maprenderkit.camera.cameradataproviders

import androidx.lifecycle.ViewModel

import com.ixvetix.maprenderkit.camera.Orthographic2DCamera

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class Camera2DDataProvider: ViewModel(), OrthographicCameraDataProvider {

    var camera: Orthographic2DCamera? = null
        set(value) {
            field = value
            // Assigning null skips every step of update(), so the previously published values are
            // kept.
            update()
        }

    private val _zoom = MutableStateFlow(Float.NaN)
    private val _metersToPoint = MutableStateFlow(Float.NaN)
    private val _pointsToMeter = MutableStateFlow(Float.NaN)

    override val configured: StateFlow<Boolean> = MutableStateFlow(true)
    override val zoom: StateFlow<Float> = _zoom
    override val metersToPoint: StateFlow<Float> = _metersToPoint
    override val pointsToMeter: StateFlow<Float> = _pointsToMeter

    private fun update() {
        // Only the width of the converted 1x1 size is published; its height is ignored.
        camera?.screenToWorldSize(1F, 1F)?.let {
            _metersToPoint.value = it.width
        }
        camera?.worldToScreenSize(1F, 1F)?.let {
            _pointsToMeter.value = it.width
        }
        camera?.cameraState?.let {
            _zoom.value = it.zoom
        }
    }
}
