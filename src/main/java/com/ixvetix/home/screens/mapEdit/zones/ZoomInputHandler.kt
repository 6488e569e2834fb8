package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

/**
 * Forwards zoom input while editing a zone to the camera input handlers.
 */
class ZoomInputHandler(private val receiver: BasicCameraInputHandlers) : (InputAction) -> Boolean {
    /**
     * The result passes through unchanged from handleZoom, and no input is filtered or altered
     * here.
     */
    override fun invoke(action: InputAction): Boolean = receiver.handleZoom(action)
}
