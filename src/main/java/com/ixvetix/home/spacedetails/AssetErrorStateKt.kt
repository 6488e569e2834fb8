package com.ixvetix.home.spacedetails

/**
 * SeveralErrors must precede HasError, or only its first error's assetId would match.
 */
fun AssetErrorState.hasErrorFor(assetId: String): Boolean = when (this) {
    is AssetErrorState.SeveralErrors -> errors.any { it.assetId == assetId }
    is AssetErrorState.HasError -> this.assetId == assetId
    else -> false
}
