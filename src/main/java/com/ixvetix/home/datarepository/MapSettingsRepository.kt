/*
 * Asynchronously reports whether map upload is allowed for an asset, wrapped in Result.
 */
package com.ixvetix.home.datarepository

interface MapSettingsRepository {
    suspend fun fetchMapUploadAllowed(assetId: String): Result<Boolean>
}
