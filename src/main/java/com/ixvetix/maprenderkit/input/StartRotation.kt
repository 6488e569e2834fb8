/*
 * Input action that opens a rotation at a point with amount rad; screenSpace defaults to RAW.
 */
package com.ixvetix.maprenderkit.input

import com.ixvetix.maprenderkit.geometry.Position

data class StartRotation(val point: Position, val rad: Float, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW) :
    InputAction()
