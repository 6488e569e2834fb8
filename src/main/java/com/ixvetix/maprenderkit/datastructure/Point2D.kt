/*
 * A PointF subtype for 2D points that defaults to (0, 0).
 */
package com.ixvetix.maprenderkit.datastructure

import android.graphics.PointF

class Point2D(x: Float = 0f, y: Float = 0f) : PointF(x, y)
