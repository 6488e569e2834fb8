package com.ixvetix.home.previewContent.mocks

import android.util.Log
import com.ixvetix.home.previewContent.sampleData.P2PersistentMapSamples
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant

/**
 * Mock functionality
 */
suspend fun MapEditingMock.update(): Job = coroutineScope {
    // coroutineScope waits for this child, so the returned Job has already completed when update
    // returns.
    launch {
        // delay is needed to simulate the work, for compose previews
        delay(shortDelay)

        Log.d(LOG_TAG, "update called")
        metadata = P2MapMetadata(
            createdAt = Instant.parse("2025-01-01T00:00:00Z"),
            version = "version",
            id = "id"
        )
        map = P2PersistentMapSamples().first()
        Log.d(LOG_TAG, "after call: $map")

        // The map is marked editable only after the metadata and map are assigned above.
        _mapMetadataProviding.update {
            it.copy(
                mapShouldBeEditable = true
            )
        }
    }
}
