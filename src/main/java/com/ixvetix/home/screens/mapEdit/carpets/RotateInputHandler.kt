/*
 * Adapts camera rotation to a plain (InputAction) -> Boolean function that returns handleRotate's
 * result for each action.
 */
package com.ixvetix.home.screens.mapEdit.carpets

import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

internal class RotateInputHandler(private val handlers: BasicCameraInputHandlers) : (InputAction) -> Boolean {
    override fun invoke(inputAction: InputAction): Boolean = handlers.handleRotate(inputAction)
}
