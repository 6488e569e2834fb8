/*
 * Draws a text label centered on a map point with an Android canvas: the point goes through the
 * camera to screen space, the font size is scaled by the camera, and an optional stroked outline
 * is drawn before the filled text so the fill sits on top. State holds the point, the text and a
 * Style, and the outline is drawn only when both outline fields of the Style are set.
 */
package com.ixvetix.maprenderkit.renderables.canvas

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect

import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.toAndroidGraphicsColor

data class TextRenderable(override val id: String, override var state: State): Renderable<TextRenderable.State>, CanvasRenderable {
    override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
        // Reading the state once into a local val keeps one snapshot for the whole draw and lets
        // the nullable outline fields of its Style smart-cast below.
        val state = state
        canvas.save()

        val size = camera.worldToScreen(state.geometry.coordinates.x, state.geometry.coordinates.y)
        val screenFontSize = state.style.size.pixelSize(camera)

        var outline: Rect? = null

        if (state.style.outlineColor != null && state.style.outlineWidth != null) {
            val outlinePaint = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = state.style.outlineWidth.pixelSize(camera)
                color = state.style.outlineColor.colorFor(interfaceStyle).toAndroidGraphicsColor()
                textSize = screenFontSize
            }

            outline = Rect().also { rect -> outlinePaint.getTextBounds(state.text, 0, state.text.length, rect) }
            // Centering uses the measured bounds, which are relative to the baseline origin: with
            // left 2, width 40, bottom 6 and height 36, x becomes px - 22 and the baseline py +
            // 12, so the ink spans px-20..px+20 and py-18..py+18.
            canvas.drawText(state.text, size.x - (outline.width() / 2f) - outline.left, size.y + (outline.height() / 2f) - outline.bottom, outlinePaint)
        }

        val textPaint = Paint().apply {
            style = Paint.Style.FILL
            color = state.style.textColor.colorFor(interfaceStyle).toAndroidGraphicsColor()
            textSize = screenFontSize
        }

        // the outline bounds, when measured, also place the fill text
        var textRect: Rect = outline ?: Rect().also { rect -> textPaint.getTextBounds(state.text, 0, state.text.length, rect) }
        canvas.drawText(state.text, size.x - (textRect.width() / 2f) - textRect.left, size.y + (textRect.height() / 2f) - textRect.bottom, textPaint)

        canvas.restore()
    }

    data class State(
        override var geometry: Geometry.Point,
        val text: String,

        val style: Style,
    ): RenderableState<Geometry.Point> {
        override val type: String = "TextRenderable"
    }

    data class Style(
        val id: String,
        val size: Measure,
        val textColor: ColorSet,
        val outlineColor: ColorSet?,
        val outlineWidth: Measure?
    )
}
