package com.ixvetix.home.previewContent.mocks

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun MapEditingMock.delete() {
    delay(shortDelay)
    // Deletion only marks the map as not editable; its details are not touched.
    _mapMetadataProviding.update {
        it.copy(mapShouldBeEditable = false)
    }
}
