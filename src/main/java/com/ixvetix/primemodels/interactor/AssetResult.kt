package com.ixvetix.primemodels.interactor

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

/**
 * Per-asset fetch outcome.
 * [maps] is wrapped in [Result] so each asset carries its own success or failure.
 */
internal data class AssetResult(
    val assetId: String,
    val isTraining: Boolean,
    val maps: Result<List<Result<P2MapMetadata>>>,
)
