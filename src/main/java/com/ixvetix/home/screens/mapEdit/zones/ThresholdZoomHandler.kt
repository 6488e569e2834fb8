/*
 * Returns the camera handlers' zoom callback as a bound function reference.
 */
package com.ixvetix.home.screens.mapEdit.zones

import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

internal inline fun thresholdZoomHandler(handlers: BasicCameraInputHandlers) = handlers::handleZoom
