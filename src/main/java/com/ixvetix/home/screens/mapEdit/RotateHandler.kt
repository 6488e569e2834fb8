/*
 * Exposes the camera handlers' rotate method as a function from an input action to a Boolean.
 */
package com.ixvetix.home.screens.mapEdit

import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

internal fun rotateHandler(handlers: BasicCameraInputHandlers): (InputAction) -> Boolean =
    handlers::handleRotate
