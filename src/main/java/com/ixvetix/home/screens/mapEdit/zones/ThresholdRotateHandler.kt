/*
 * Returns the camera handlers' rotate callback as a bound function reference.
 */
package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

internal inline fun thresholdRotateHandler(handlers: BasicCameraInputHandlers) = handlers::handleRotate
