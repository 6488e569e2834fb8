/*
 * Reports each persistent map data value to logAwait under the key "persistentMap", passing along
 * the shared await set and provider.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData

import java.util.HashSet

private class AwaitLogPersistentMap(
    val await: HashSet<String>,
    val provider: MidjobDataProvider,
) {
    suspend fun invoke(data: MidJobMapData) {
        logAwait(await, provider, "persistentMap")
    }
}
