/*
 * Offers contract typed by its params, exposing UI state as a flow and opening details for an
 * untyped offer.
 */
package com.ixvetix.primeui.modules.specialoffers.screen.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface SpecialOffersProviding : ParamInit<SpecialOffersParams> {
	val state: StateFlow<SpecialOffersUiState>

	fun openSpecialOffersDetails(param: Any)
}
