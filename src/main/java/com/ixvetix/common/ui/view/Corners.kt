/*
 * Holds four mutable corner radii, listed clockwise from the top-left corner.
 */
package com.ixvetix.common.ui.view

data class Corners(
    var topLeftCornerRadius: Float,
    var topRightCornerRadius: Float,
    var bottomRightCornerRadius: Float,
    var bottomLeftCornerRadius: Float
)
