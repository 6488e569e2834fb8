/*
 * Returns the camera handlers' pan callback as a bound function reference.
 */
package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

internal inline fun thresholdPanHandler(handlers: BasicCameraInputHandlers) = handlers::handlePan
