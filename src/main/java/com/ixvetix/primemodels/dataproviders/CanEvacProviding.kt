/*
 * Exposes an asset's evacuation capability as a state flow, where null means unknown.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.StateFlow

interface CanEvacProviding {
    fun observeCanEvac(assetId: String): StateFlow<Boolean?>
}
