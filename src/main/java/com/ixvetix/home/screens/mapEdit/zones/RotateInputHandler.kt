package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

/**
 * Forwards rotate input while editing a zone to the camera input handlers.
 */
class RotateInputHandler(private val receiver: BasicCameraInputHandlers) : (InputAction) -> Boolean {
    /**
     * The result passes through unchanged from handleRotate, and no input is filtered or altered
     * here.
     */
    override fun invoke(action: InputAction): Boolean = receiver.handleRotate(action)
}
