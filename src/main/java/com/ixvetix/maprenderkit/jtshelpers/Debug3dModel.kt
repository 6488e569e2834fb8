/*
 * Pairs a hit box with its creation time and builds the box's translucent debug model lazily, on
 * the first read of model, then reuses it.
 */
package com.ixvetix.maprenderkit.jtshelpers

import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.math.collision.BoundingBox

public data class Debug3dModel(
    val hitBox: BoundingBox,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore it; a copy builds its own
     * model.
     */
    private var _model: ModelInstance? = null
    val model: ModelInstance
        get() = _model ?: run {
            val model = hitBox.createDebugModel()
            _model = model
            model
        }
}
