package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

/**
 * Forwards pan input while editing a zone to the camera input handlers.
 */
class PanInputHandler(private val receiver: BasicCameraInputHandlers) : (InputAction) -> Boolean {
    /**
     * The Boolean comes straight from handlePan, and no input is filtered here.
     */
    override fun invoke(action: InputAction): Boolean = receiver.handlePan(action)
}
