/*
 * Details input: an asset id, an untyped offer and an optional close callback.
 */
package com.ixvetix.primeui.modules.specialoffers.screen.contracts

data class SpecialOffersDetailsParams(
	val assetId: String,
	val offer: Any? = null,
	val onCloseClick: (() -> Unit)? = null,
)
