/*
 * Input action carrying a zoom scale, with screenSpace defaulting to RAW.
 */
package com.ixvetix.maprenderkit.input

data class Zoom(val scale: Float, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW) : InputAction()
