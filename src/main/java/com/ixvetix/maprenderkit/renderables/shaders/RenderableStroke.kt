/*
 * Groups the shaders that draw one stroked geometry: an intermediate and a terminal line shader,
 * plus an optional cap and join chosen from the stroke's types. A NONE type leaves that part null.
 * Callers run create before render and dispose when finished, and each call is passed on to every
 * non-null part. render turns the stroke measure into a world size through the screen camera, then
 * draws the lines, the joins and the caps in that order.
 */
package com.ixvetix.maprenderkit.renderables.shaders

import android.graphics.Matrix

import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.renderables.shaders.lines.IntermediateLineShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.TerminalLineShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.caps.CapShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.caps.RoundCapShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.caps.SquareCapShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.joins.BevelJoinShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.joins.JoinShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.joins.MiterJoinShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.joins.RoundJoinShader
import com.ixvetix.maprenderkit.styling.CapType
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.JoinType
import com.ixvetix.maprenderkit.styling.Stroke
import com.ixvetix.maprenderkit.styling.toLibGdxColor
import com.badlogic.gdx.graphics.Camera as GdxCamera

class RenderableStroke(
    val geometry: Geometry,
    val stroke: Stroke,
    val interfaceStyle: InterfaceStyle
) {
    val intermediateLine =
        IntermediateLineShader(geometry)
    val terminalLine = TerminalLineShader(
        geometry
    )
    val lineCap: CapShader?
    val lineJoin: JoinShader?

    private val color = stroke.color.colorFor(interfaceStyle).toLibGdxColor()

    init {
        lineCap = when (stroke.capType) {
            CapType.ROUND -> RoundCapShader(geometry)
            CapType.SQUARE -> SquareCapShader(geometry)
            CapType.NONE -> null
        }

        lineJoin = when (stroke.joinType) {
            JoinType.BEVEL -> BevelJoinShader(geometry)
            JoinType.ROUND -> RoundJoinShader(geometry)
            JoinType.MITER -> MiterJoinShader(geometry)
            JoinType.NONE -> null
        }
    }

    /**
     * Must run before render so that each shader has its resources ready.
     */
    fun create() {
        intermediateLine.create()
        terminalLine.create()
        lineCap?.create()
        lineJoin?.create()
    }

    fun dispose() {
        intermediateLine.dispose()
        terminalLine.dispose()
        lineCap?.dispose()
        lineJoin?.dispose()
    }

    fun render(screenCamera: Camera<Matrix>, worldCamera: GdxCamera) {
        // Recomputed on every call, so the width follows any screen camera change between frames.
        val worldSize = stroke.measure.worldSize(screenCamera)

        intermediateLine.render(worldSize, color, worldCamera, stroke.lineWidthLimit)
        terminalLine.render(worldSize, color, worldCamera, stroke.lineWidthLimit)
        // Joins and caps are limited by joinWidthLimit, while the two line shaders use
        // lineWidthLimit.
        lineJoin?.render(worldSize, color, worldCamera, stroke.joinWidthLimit)
        lineCap?.render(worldSize, color, worldCamera, stroke.joinWidthLimit)
    }
}
