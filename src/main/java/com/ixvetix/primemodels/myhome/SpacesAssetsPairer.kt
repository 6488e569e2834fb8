/*
 * Bundles a spaces load result with its asset error state into the single pair that
 * SpacesSelectorCombiner.combine takes.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.home.spacedetails.AssetErrorState
import com.ixvetix.primemodels.interactor.SpacesState

internal class SpacesAssetsPairer {
    fun pair(
        spaces: Result<SpacesState>,
        assets: AssetErrorState
    ): Pair<Result<SpacesState>, AssetErrorState> =
        spaces to assets
}
