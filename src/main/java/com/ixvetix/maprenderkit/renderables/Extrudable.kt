/*
 * Marks a renderable that exposes a mutable Float extrusion depth.
 */
package com.ixvetix.maprenderkit.renderables

interface Extrudable {
    var extrusionDepth: Float
}
