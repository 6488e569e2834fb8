/*
 * Adapts camera zooming to a plain (InputAction) -> Boolean function that returns handleZoom's
 * result for each action.
 */
package com.ixvetix.home.screens.mapEdit.carpets

import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

internal class ZoomInputHandler(private val handlers: BasicCameraInputHandlers) : (InputAction) -> Boolean {
    override fun invoke(inputAction: InputAction): Boolean = handlers.handleZoom(inputAction)
}
