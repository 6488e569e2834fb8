package com.ixvetix.primemodels.dataproviders

import java.util.HashSet

/**
 * Logs through the provider which sources are still awaited when [source] arrives; once all have
 * arrived, repeat emissions log nothing.
 */
internal fun logAwait(await: HashSet<String>, provider: MidjobDataProvider, source: String) {
    if (!await.remove(source) && await.isEmpty()) {
        return
    }
    provider.log("has $source, waiting for: $await")
}
