/*
 * Input action carrying a rotation amount rad, with screenSpace defaulting to RAW.
 */
package com.ixvetix.maprenderkit.input

data class Rotation(val rad: Float, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW) : InputAction()
