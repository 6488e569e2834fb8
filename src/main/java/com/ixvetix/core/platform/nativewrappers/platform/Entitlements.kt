/*
 * Converts a URLAssetIdPair into a Kotlin Pair, url first, assetId second.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.URLAssetIdPair

internal fun URLAssetIdPair.toPair(): Pair<String, String> {
    return Pair(this.url, this.assetId)
}
