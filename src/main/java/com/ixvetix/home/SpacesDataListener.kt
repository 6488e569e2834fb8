/*
 * Starts the spaces data provider listening within the caller's coroutine scope, with nothing else
 * done here.
 */
package com.ixvetix.home

import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import kotlinx.coroutines.CoroutineScope

internal fun listenSpacesData(
    spacesDataProvider: SpacesDataProvider,
    stateScope: CoroutineScope
) {
    spacesDataProvider.listen(stateScope)
}
