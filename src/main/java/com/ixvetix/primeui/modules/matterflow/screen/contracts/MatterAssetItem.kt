/*
 * An immutable row for one Matter asset, holding its id, its display name and its availability
 * status.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

data class MatterAssetItem(
    val assetId: String,
    val name: String,
    val status: MatterAssetAvailabilityStatus
)
