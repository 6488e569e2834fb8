/*
 * Holds an asset's id, name and SKU, serializable through kotlinx.serialization.
 */
package com.ixvetix.home.spaceoverview

import kotlinx.serialization.Serializable

@Serializable
data class AssetUiState(
    val id: String,
    val name: String,
    val sku: String,
)
