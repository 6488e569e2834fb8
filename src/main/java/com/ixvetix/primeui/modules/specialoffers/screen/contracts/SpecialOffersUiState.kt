/*
 * Offers screen state; isEmpty is its own flag and is not computed from the list.
 */
package com.ixvetix.primeui.modules.specialoffers.screen.contracts

data class SpecialOffersUiState(
	val isLoading: Boolean = false,
	val title: String? = null,
	val specialOffers: List<Any>? = emptyList(),
	val isEmpty: Boolean = false,
	val detailsForAnalytics: String? = null,
) {
	companion object {
		/**
		 * Not loading and titled, with the offer list empty and isEmpty left at false.
		 */
		fun mock() = SpecialOffersUiState(false, "Mock SpecialOffers Title")
	}
}
