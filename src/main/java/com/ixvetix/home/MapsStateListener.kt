/*
 * Starts the maps state model listening within the caller's coroutine scope, with no other work
 * done here.
 */
package com.ixvetix.home

import com.ixvetix.primemodels.dataproviders.MapsStateModel
import kotlinx.coroutines.CoroutineScope

internal fun listenMapsState(
    mapsStateModel: MapsStateModel,
    stateScope: CoroutineScope
) {
    mapsStateModel.listen(stateScope)
}
