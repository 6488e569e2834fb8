/*
 * Marks a renderable that carries a mutable Float z position.
 */
package com.ixvetix.maprenderkit.renderables

interface WorldPositionable {
    var zPosition: Float
}
