/*
 * Draws the wrapped drawable shrunk to 80% and, if an angle is given, rotated about the centre of
 * its bounds, while still reporting the source's intrinsic size.
 */
package com.ixvetix.home.mapEdit.mapRendering

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

class RotationDrawableWrapper(val src: Drawable, private val rotationDegrees: Float?) : DrawableWrapper(src)
{
    override fun getIntrinsicWidth(): Int = src.intrinsicWidth
    override fun getIntrinsicHeight(): Int = src.intrinsicHeight
    override fun draw(canvas: Canvas) {
        // save and restore keep the rotation and scale from affecting later drawing on the same
        // canvas.
        canvas.save()
        // A null angle skips the rotation, but the 0.8 scale is still applied.
        rotationDegrees?.let {
            canvas.rotate(it, bounds.exactCenterX(), bounds.exactCenterY())}
        // Scaling about the centre keeps the image centred; for example, 100px bounds are drawn
        // 80px wide with a 10px margin on each side.
        canvas.scale(0.8f, 0.8f, bounds.exactCenterX(), bounds.exactCenterY())
        super.draw(canvas)
        canvas.restore()
    }
}
