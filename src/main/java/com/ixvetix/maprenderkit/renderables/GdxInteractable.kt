package com.ixvetix.maprenderkit.renderables

import com.badlogic.gdx.math.collision.BoundingBox

/**
 * A read-only libGDX bounding box that callers can use for hit testing.
 */
interface GdxInteractable {
    val hitBox: BoundingBox?
}
