/*
 * Mopping result: Available, or Unavailable carrying the asset's name.
 */
package com.ixvetix.primemodels.dataproviders

sealed interface CanNotMopState {
    data class Unavailable(val assetName: String) : CanNotMopState

    data object Available : CanNotMopState
}
