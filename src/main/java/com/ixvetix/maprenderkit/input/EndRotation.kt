/*
 * The final rotation event, holding its angle in rad, RAW by default.
 */
package com.ixvetix.maprenderkit.input

data class EndRotation(val rad: Float, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW): InputAction()
