/*
 * Presenter contract: takes params once through ParamInit's initOnce, then publishes UI state as a
 * StateFlow that the view collects.
 */
package com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts

import com.ixvetix.primeui.common.ParamInit

import kotlinx.coroutines.flow.StateFlow

interface CleaningRecommendedStatusProviding :
    ParamInit<CleaningRecommendedStatusParams> {
    val state: StateFlow<CleaningRecommendedStatusUiState>
}
