/*
 * Expresses a size in one of three units (screen points, world units or raw pixels) and converts
 * it to any of them through a camera. Points and raw pixels differ only by the camera's screen
 * density. World units pass through the camera's world-to-screen or screen-to-world size
 * conversion, and only the width of that result is used. The arithmetic operators apply a plain
 * number to the stored value and keep its unit.
 */
package com.ixvetix.maprenderkit.styling

import android.graphics.Matrix
import com.ixvetix.maprenderkit.camera.Camera

sealed class Measure {

    /**
     * size in screen points.
     */
    data class Screen(val points: Float) : Measure()

    /**
     * size in world units.
     */
    data class World(val units: Float) : Measure()

    /**
     * size in raw pixels.
     */
    data class RawPixels(val pixels: Float) : Measure()

    /**
     * get size in screen points
     */
    fun screenSize(camera: Camera<Matrix>): Float {
        /**
         * The World case gets a pixel width from the camera and divides it by density to give
         * points. For example, a width of 40 pixels at density 2 gives 20 points. The height
         * passed is 0, which is harmless because only the width is read.
         */
        return when (val it = this) {
            is Screen -> it.points
            is World -> camera.worldToScreenSize(it.units, 0f).width / camera.screenDensity
            is RawPixels -> it.pixels / camera.screenDensity
        }
    }

    /**
     * get size in world units
     */
    fun worldSize(camera: Camera<Matrix>): Float {
        // Points are first scaled by density into pixels, since the camera's screen-to-world
        // conversion takes pixel sizes.
        return when (val it = this) {
            is Screen -> camera.screenToWorldSize(
                it.points * camera.screenDensity,
                it.points * camera.screenDensity
            ).width
            is World -> it.units
            is RawPixels -> camera.screenToWorldSize(
                it.pixels,
                it.pixels
            ).width
        }
    }

    /**
     * get size in raw pixels
     */
    fun pixelSize(camera: Camera<Matrix>): Float {
        val density = camera.screenDensity
        return when (val it = this) {
            is Screen -> it.points * density
            is World -> camera.worldToScreenSize(it.units, it.units).width
            is RawPixels -> it.pixels
        }
    }

    /**
     * The number is added in the measure's own unit, with no conversion, so World(5) + 2 gives
     * World(7).
     */
    operator fun plus(other: Number): Measure {
        return when (val it = this) {
            is Screen -> Screen(it.points + other.toFloat())
            is World -> World(it.units + other.toFloat())
            is RawPixels -> RawPixels(it.pixels + other.toFloat())
        }
    }

    operator fun minus(other: Number): Measure {
        return when (val it = this) {
            is Screen -> Screen(it.points - other.toFloat())
            is World -> World(it.units - other.toFloat())
            is RawPixels -> RawPixels(it.pixels - other.toFloat())
        }
    }

    /**
     * This is float division, so dividing by 0 gives infinity, or NaN when the stored value is
     * also 0.
     */
    operator fun div(other: Number): Measure {
        return when (val it = this) {
            is Screen -> Screen(it.points / other.toFloat())
            is World -> World(it.units / other.toFloat())
            is RawPixels -> RawPixels(it.pixels / other.toFloat())
        }
    }

    operator fun times(other: Number): Measure {
        return when (val it = this) {
            is Screen -> Screen(it.points * other.toFloat())
            is World -> World(it.units * other.toFloat())
            is RawPixels -> RawPixels(it.pixels * other.toFloat())
        }
    }
}
