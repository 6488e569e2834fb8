/*
 * Names the shader inputs looked up by string, so each must match the identifier in the shader
 * source exactly. The first two follow libGDX's usual projection and position names.
 */
package com.ixvetix.maprenderkit.renderables.shaders

object ShaderAlias {
    const val PROJECTION_MATRIX = "u_projTrans"
    const val POSITION = "a_position"

    const val COLOR = "color"
    const val ID = "id"
    const val JOIN_WIDTH_LIMIT = "joinWidthLimit"
    const val LINE_WIDTH_LIMIT = "lineWidthLimit"
    const val RESOLUTION = "resolution"
    const val WIDTH = "width"
    const val POINT_A = "pointA"
    const val POINT_B = "pointB"
    const val POINT_C = "pointC"
    const val POINT_D = "pointD"
}
