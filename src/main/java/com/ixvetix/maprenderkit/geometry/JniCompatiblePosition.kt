package com.ixvetix.maprenderkit.geometry

/**
 * A position as a plain class with two float fields, which native code can read.
 */
data class JniCompatiblePosition(@JvmField val x: Float, @JvmField val y: Float)
