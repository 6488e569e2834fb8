/*
 * Presenter contract initialised with nullable MidJobParams that exposes UI state as a StateFlow
 * and receives button clicks.
 */
package com.ixvetix.home.midjob

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MidJobProviding: ParamInit<MidJobParams?> {
    val midJobState: StateFlow<MidJobUiState>

    fun pauseClick()
    fun resumeClick()
    fun cancelClick()
    fun endNowClick()
    fun skipClick()
}
