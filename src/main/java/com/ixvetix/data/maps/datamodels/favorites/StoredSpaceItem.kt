/*
 * Serializable asset reference; map id and version default to null, so both may be omitted when
 * decoding.
 */
package com.ixvetix.data.maps.datamodels.favorites

import kotlinx.serialization.Serializable

@Serializable
data class StoredSpaceItem(
    val assetId: String,
    val mapId: String? = null,
    val mapVersion: String? = null,
)
