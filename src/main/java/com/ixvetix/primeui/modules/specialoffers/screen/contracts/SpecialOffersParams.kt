/*
 * The offer list defaults to empty but may be null, and the selection callback is optional.
 */
package com.ixvetix.primeui.modules.specialoffers.screen.contracts

data class SpecialOffersParams(
	val assetId: String,
	val offer: List<Any>? = emptyList(),
	val offerSelected: ((Any) -> Unit)? = null,
)
