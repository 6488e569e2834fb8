package com.ixvetix.primemodels.interactor

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata

// Suspend-adapted reference to the AssetResult constructor, used to combine an asset's flows.
internal val assetResultFlowFunction: suspend (String, Boolean, Result<List<Result<P2MapMetadata>>>) -> AssetResult =
    ::AssetResult
