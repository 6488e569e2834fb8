package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

/**
 * Mock functionality
 */
suspend fun MapEditingMock.setMapName(name: String) {
    // delay is needed to simulate the work, for compose previews
    delay(shortDelay)
    // Only the name field changes; update applies the copy atomically to the current value.
    _mapMetadataProviding.update {
        it.copy(
            name = name
        )
    }
}
