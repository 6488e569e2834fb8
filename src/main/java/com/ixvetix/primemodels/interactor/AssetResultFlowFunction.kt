package com.ixvetix.primemodels.interactor

// Suspend-adapted reference to the AssetResult constructor, used to combine an asset's flows.
internal val assetResultFlowFunction: suspend (String, Boolean, Result<P2MapDomain?>) -> AssetResult =
    ::AssetResult
