package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Mock functionality
 */
suspend fun MapEditingMock.setMapOrientation(orientation: Double) {
    // delay is needed to simulate the work, for compose previews
    delay(shortDelay)

    // The orientation is stored exactly as passed, with no range check or wrapping.
    _mapMetadataProviding.update {
        it.copy(
            userPreferredDisplayOrientation = orientation
        )
    }
}
