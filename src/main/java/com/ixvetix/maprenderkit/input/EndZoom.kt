/*
 * The final zoom event, holding its scale, in RAW screen space by default.
 */
package com.ixvetix.maprenderkit.input

data class EndZoom(val scale: Float, override val screenSpace: InputAction.ScreenSpace = InputAction.ScreenSpace.RAW): InputAction()
