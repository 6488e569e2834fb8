/*
 * Declares a JNI call that returns ShortArray indices for nested position lists; the native
 * library must be loaded before it is called.
 */
package com.ixvetix.maprenderkit.renderers.interactive.utils

import com.ixvetix.maprenderkit.geometry.JniCompatiblePosition

class Earcut {
    external fun getPolygonIndices(polygon: List<List<JniCompatiblePosition>>): ShortArray
}
