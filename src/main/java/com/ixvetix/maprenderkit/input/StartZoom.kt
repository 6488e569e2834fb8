/*
 * Input action that opens a zoom at a point with a scale; screenSpace defaults to RAW.
 */
package com.ixvetix.maprenderkit.input

import com.ixvetix.maprenderkit.geometry.Position

data class StartZoom(val point: Position, val scale: Float, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW) :
    InputAction()
