package com.ixvetix.common.ui.view

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Provides a rounded outline for a view based on specified corner radii.
 *
 * @param corners The corners specifying the radii for rounding each corner of the view.
 */
class RoundOutlineProvider(private val corners: Corners) : ViewOutlineProvider() {
    /**
     * Constructs a RoundOutlineProvider with a single radius for all corners.
     *
     * @param cornerRadius The radius to be applied to all corners of the view.
     */
    constructor(cornerRadius: Float) : this(
        Corners(
            cornerRadius,
            cornerRadius,
            cornerRadius,
            cornerRadius
        )
    )

    /**
     * The outline follows the laid-out size, so it matches the view's current bounds.
     */
    override fun getOutline(view: View, outline: Outline) {
        val rect = RectF(
            0f, 0f, view.width.toFloat(),
            view.height.toFloat()
        )
        val path = Path()
        // Eight values give an x and y radius for each corner, clockwise from top-left. Equal
        // pairs make circular arcs.
        path.addRoundRect(
            rect,
            floatArrayOf(
                corners.topLeftCornerRadius,
                corners.topLeftCornerRadius,
                corners.topRightCornerRadius,
                corners.topRightCornerRadius,
                corners.bottomRightCornerRadius,
                corners.bottomRightCornerRadius,
                corners.bottomLeftCornerRadius,
                corners.bottomLeftCornerRadius
            ),
            Path.Direction.CW
        )
        path.close()
        // A rounded rectangle is always convex, as setConvexPath requires.
        outline.setConvexPath(path)
    }
}
