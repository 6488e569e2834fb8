/*
 * Reports each mission status to logAwait under the key "missionStatus", passing along the shared
 * await set and provider.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus

import java.util.HashSet

private class AwaitLogMissionStatus(
    val await: HashSet<String>,
    val provider: MidjobDataProvider,
) {
    suspend fun invoke(status: ResolvedMissionStatus) {
        logAwait(await, provider, "missionStatus")
    }
}
