/*
 * Reports each timeline to logAwait under the key "timeline", passing along the shared await set
 * and provider.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline

import java.util.HashSet

private class AwaitLogTimeline(
    val await: HashSet<String>,
    val provider: MidjobDataProvider,
) {
    suspend fun invoke(timeline: GenericTimeline) {
        logAwait(await, provider, "timeline")
    }
}
