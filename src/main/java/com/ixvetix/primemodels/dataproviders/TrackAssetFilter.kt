/*
 * Passes on only the status transitions whose leftMission flag is set and drops all others.
 */
package com.ixvetix.primemodels.dataproviders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

internal fun trackAssetFilter(
    flow: Flow<MissionCompletionTracker.StatusTransition>
): Flow<MissionCompletionTracker.StatusTransition> = flow
    .filter {
        it.leftMission
    }
