package com.ixvetix.home.screens.util

import com.ixvetix.home.spacedetails.AssetErrorState

// Combines the states of several assets: none, a single one, or several errors.
internal fun makeErrorState(errorStates: Array<AssetErrorState>): AssetErrorState {
    val hasErrors = errorStates.filter { it is AssetErrorState.HasError }
    return when {
        // An empty array, or one holding no HasError states, gives AllAssetsNoErrors.
        hasErrors.isEmpty() -> AssetErrorState.AllAssetsNoErrors
        // A lone error is returned unwrapped.
        hasErrors.size == 1 -> hasErrors.first()
        else -> AssetErrorState.SeveralErrors(hasErrors)
    }
}
